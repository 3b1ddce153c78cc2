// Stand-in for Fabric API transfer v1 (TransactionContext, an open transaction seen by participants).
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    int nestingDepth();
    Transaction openNested();
    TransactionContext getOpenTransaction(int nestingDepth);
    void addCloseCallback(CloseCallback closeCallback);
    void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

    interface CloseCallback { void onClose(TransactionContext transaction, Result result); }
    interface OuterCloseCallback { void afterOuterClose(Result result); }

    enum Result {
        ABORTED, COMMITTED;
        public boolean wasAborted() { return this == ABORTED; }
        public boolean wasCommitted() { return this == COMMITTED; }
    }
}
