package f8lz.m4nh.t3je;

/**
 * Stand-in for an obfuscated library class (f8lz.m4nh.t3je.pqe8_2) that MainActivity holds as its
 * web-view holder: a public constructor and x2fi(), which releases what it holds. Nothing here gives it
 * anything to hold.
 */
public class pqe8_2 {

    public pqe8_2() {
    }

    public void x2fi() {
    }
}
