// Stand-in for the in-app billing library's handler: a(productId, details) purchased,
// a(errorCode, error) billing error, a() initialised, b() purchase history restored.
package com.a.a.a.a;

public interface e {
    void a(String productId, i details);

    void a(int errorCode, Throwable error);

    void a();

    void b();
}
