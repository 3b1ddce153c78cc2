// Stand-in for Fabric API transfer v1 (Transaction: nested transactions with commit/abort and close callbacks).
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public interface Transaction extends AutoCloseable, TransactionContext {
    static Transaction openOuter() {
        if (Impl.STACK.get().size() > 0) throw new IllegalStateException("An outer transaction is already open");
        return Impl.open();
    }
    static boolean isOpen() { return !Impl.STACK.get().isEmpty(); }
    static TransactionContext getCurrentUnsafe() { List<Impl> s = Impl.STACK.get(); return s.isEmpty() ? null : s.get(s.size() - 1); }

    void abort();
    void commit();
    @Override void close();

    final class Impl implements Transaction {
        static final ThreadLocal<List<Impl>> STACK = ThreadLocal.withInitial(ArrayList::new);
        private final int depth;
        private boolean open = true;
        private final List<CloseCallback> closeCallbacks = new ArrayList<>();
        private final List<OuterCloseCallback> outerCallbacks = new ArrayList<>();

        private Impl(int depth) { this.depth = depth; }

        static Impl open() {
            List<Impl> s = STACK.get();
            Impl t = new Impl(s.size());
            s.add(t);
            return t;
        }

        private void check() {
            List<Impl> s = STACK.get();
            if (!open || s.isEmpty() || s.get(s.size() - 1) != this) throw new IllegalStateException("Transaction is not the innermost open one");
        }

        private void end(Result result) {
            check();
            open = false;
            for (int i = closeCallbacks.size() - 1; i >= 0; i--) closeCallbacks.get(i).onClose(this, result);
            List<Impl> s = STACK.get();
            s.remove(s.size() - 1);
            if (depth == 0) for (OuterCloseCallback cb : outerCallbacks) cb.afterOuterClose(result);
        }

        @Override public void abort() { end(Result.ABORTED); }
        @Override public void commit() { end(Result.COMMITTED); }
        @Override public void close() { if (open) abort(); }
        @Override public int nestingDepth() { return depth; }
        @Override public Transaction openNested() { check(); return open(); }
        @Override public TransactionContext getOpenTransaction(int nestingDepth) { return STACK.get().get(nestingDepth); }
        /**
         * Adds the callback without checking that this transaction is still open, unlike Fabric
         * API, which throws for a closed transaction.
         */
        @Override public void addCloseCallback(CloseCallback closeCallback) { closeCallbacks.add(closeCallback); }
        @Override public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) { STACK.get().get(0).outerCallbacks.add(outerCloseCallback); }
    }
}
