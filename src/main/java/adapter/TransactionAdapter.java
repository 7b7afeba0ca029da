package adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.payment3.ToastHelper;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.List;

import model.Transaction;

/**
 * Rows of the purchase report. A charge or gift-card code is copied to the clipboard when tapped.
 */
public class TransactionAdapter extends RecyclerView.Adapter {

    public List<Transaction> items;

    public TransactionAdapter(List<Transaction> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionHolder row = (TransactionHolder) holder;
        final Transaction transaction = items.get(position);

        row.nameView.setText(transaction.getProductName());
        row.dateView.setText(transaction.getDate());
        row.priceView.setText(GBase.formatNumber(transaction.getPrice()) + " تومان");
        row.refIdView.setText("شماره پیگیری: " + transaction.getRefId());

        String details = null;
        if (transaction.getCellPhone() != null) {
            details = "شماره: " + transaction.getCellPhone();
        } else if (transaction.getBillId() != null) {
            details = "شناسه قبض: " + transaction.getBillId() + "\nشناسه پرداخت: " + transaction.getBillPaymentId();
        }
        row.detailsView.setVisibility(details == null ? View.GONE : View.VISIBLE);
        row.detailsView.setText(details);

        final String pin = transaction.getPin();
        if (pin == null) {
            row.codeView.setVisibility(View.GONE);
            row.codeView.setOnClickListener(null);
        } else {
            // A serial number comes only with a gift card.
            final String codeName = transaction.getSerialNumber() == null ? "شارژ" : "گیفت کارت";
            row.codeView.setVisibility(View.VISIBLE);
            row.codeView.setText("کد " + codeName + ": " + pin);
            row.codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("copy", pin));
                    ToastHelper.showMessage("کد " + codeName + " کپی شد.");
                }
            });
        }
    }

    public static class TransactionHolder extends RecyclerView.ViewHolder {
        public TextView nameView, dateView, priceView, refIdView, detailsView, codeView;

        public TransactionHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            dateView = itemView.findViewById(R.id.txtDate);
            priceView = itemView.findViewById(R.id.txtPrice);
            refIdView = itemView.findViewById(R.id.txtRefId);
            detailsView = itemView.findViewById(R.id.txtDetails);
            codeView = itemView.findViewById(R.id.txtCode);
        }
    }
}
