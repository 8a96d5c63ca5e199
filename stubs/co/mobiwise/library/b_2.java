// Stand-in for the ProgressLayout library's listener (shrunk name): told of each timer step and of the end.
package co.mobiwise.library;

public interface b_2 {
    void a();

    void a(int step);
}
