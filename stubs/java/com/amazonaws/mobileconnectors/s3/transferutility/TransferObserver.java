// Stand-in for the AWS transfer library's TransferObserver: follows one transfer of TransferUtility.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final TransferUtility.Transfer transfer;

    TransferObserver(TransferUtility.Transfer transfer) {
        this.transfer = transfer;
    }

    public int getId() {
        return transfer.id;
    }

    public TransferState getState() {
        return transfer.state;
    }

    public void setTransferListener(TransferListener listener) {
        transfer.listener = listener;
    }
}
