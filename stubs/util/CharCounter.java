package util;

/** Stand-in for the R8 outline class A.k_2 under an invented name (j: concatenation, r: key-hash update). */
public final class CharCounter extends A.k_2 {
}
