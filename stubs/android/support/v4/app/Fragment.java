package android.support.v4.app;

/**
 * Compile-time stand-in, never compiled into the app (excluded from javac's source list, and javac
 * runs with -implicit:none): arouter-compiler 1.5.2 looks this type up by name and fails when it is
 * missing. Routes on androidx Fragments are therefore not fragment routes; activities and providers are.
 */
public class Fragment {
}
