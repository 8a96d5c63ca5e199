// Stand-in for MaterialShowcaseView's config (shrunk name): the delay before each showcase.
package uk.co.deanwild.materialshowcaseview;

public class q {
    long delay;

    public void a(long delayMillis) {
        delay = delayMillis;
    }
}
