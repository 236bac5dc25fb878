package d.e.b.a;

import d.e.b.a.g1.g0;
import d.e.b.a.i1.h_2;

/** Stand-in for ExoPlayer's Player.EventListener default-method companion (obfuscated name): all no-ops. */
public final class p0 {

    public static void a(q0.a_2 listener, boolean value) {
    }

    public static void b(q0.a_2 listener, boolean value) {
    }

    public static void c(q0.a_2 listener, n0 playbackParameters) {
    }

    public static void d(q0.a_2 listener, int value) {
    }

    public static void e(q0.a_2 listener, a0 error) {
    }

    public static void f(q0.a_2 listener, int value) {
    }

    public static void g(q0.a_2 listener, int value) {
    }

    public static void h(q0.a_2 listener) {
    }

    public static void i(q0.a_2 listener, boolean value) {
    }

    public static void j(q0.a_2 listener, x0 timeline, int reason) {
    }

    public static void k(q0.a_2 listener, g0 trackGroups, h_2 trackSelections) {
    }
}
