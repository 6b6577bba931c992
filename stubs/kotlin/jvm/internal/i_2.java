package kotlin.jvm.internal;

/** Stand-in for the R8 name of kotlin.jvm.internal.FunctionReferenceImpl (a bound callable reference), arguments in the decompiled order. */
public abstract class i_2 extends FunctionReferenceImpl {
    public i_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
