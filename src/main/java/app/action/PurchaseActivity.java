/*
 * Receives activity results for contact picking and payment, then shows and stores the payment
 * outcome. onActivityResult fills the mobile-number field from a picked contact or passes a
 * returned payment JSON to handlePaymentResult. For request 100 it starts a verify request or
 * schedules a notifier, then installs a ServiceConfig.errorListener that also routes into
 * handlePaymentResult. handlePaymentResult turns status ERROR into a failure view and status
 * SUCCESS into a receipt in paymentView plus a Transaction saved through DatabaseHelper.
 * copyToClipboard backs the receipt's tap-to-copy rows.
 */
package app.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.net.error.ErrorListener;
import app.net.request.HttpRequester;
import app.payment.BankNoInfoNotifier;
import app.payment.NetworkErrorNotifier;
import app.payment.PaymentActivity;
import app.payment.PaymentResponseCallback;
import app.payment.ServiceConfig;
import app.payment.UnknownResultNotifier;
import app.payment.VerifyErrorNotifier;
import app.payment3.InfoSheet;
import app.payment3.PaymentFactorView;
import app.payment3.ToastHelper;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.ui.MobileNumberStore;

import core.GBase;

import database.DatabaseHelper;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.HashMap;
import java.util.Objects;

import model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.PaymentPresenter;

import widget.external.rounded_imageview.RoundedImageView;
import widget.my.MyEditText;
import widget.my.MyTextView;

public class PurchaseActivity extends MainActivity {
    /**
     * Receipt view filled by handlePaymentResult; it must be set before any payment result
     * arrives, since both status branches dereference it.
     */
    public PaymentFactorView paymentView;
    public InfoSheet infoSheet;
    /**
     * Supplies, through host.activity, the PaymentActivity whose orderHash names the order that
     * request 100 verifies.
     */
    public PaymentPresenter presenter;

    /**
     * Copies code to the clipboard and shows a long custom toast reading "کد <codeKind> کپی شد.".
     */
    public static void copyToClipboard(PurchaseActivity activity, final String code, final String codeKind) {
        // Only the activity argument is null-checked; the clipboard service, inflater and toast
        // all come from GBase contexts.
        Objects.requireNonNull(activity);
        ((ClipboardManager) GBase.appContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("copy", code));
        // Inflates the shared custom toast layout; of the looked-up views, only the title text,
        // the two text colours and the content background are changed.
        final View inflate = GBase.inflater.inflate(LayoutRes.widget_my_toast, null);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(ViewIds.llRoot);
        final LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(ViewIds.llContent);
        final MyTextView myTextView = (MyTextView) inflate.findViewById(ViewIds.txtTitle);
        final MyTextView myTextView2 = (MyTextView) inflate.findViewById(ViewIds.txtSecond);
        final RoundedImageView roundedImageView = (RoundedImageView) inflate.findViewById(ViewIds.imgIcon);
        myTextView.setText("کد " + codeKind + " کپی شد.");
        myTextView.setTextColor("#f9f9f9");
        myTextView2.setTextColor("#f1f1f1");
        // These two calls override the colours set just above, so the title ends up #dddddd and
        // the second line #999999.
        myTextView.setTextColor("#dddddd");
        myTextView2.setTextColor("#999999");
        linearLayout2.setBackgroundResource(DrawableRes.dr_box_dark);
        // The toast spans the screen width at the bottom, lifted by the 60sdp dimension converted
        // to pixels.
        final int dimensionPixelSize = GBase.getContext().getResources().getDimensionPixelSize(DimenIds._60sdp);
        final Toast toast = new Toast(GBase.getContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, dimensionPixelSize);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (data != null) {
            data.toString();
        }
        // Requests 12001 and 12002 are handled only on OK, while request
        // 100 is handled for every result code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 12001) {
                if (requestCode == 12002) {
                    // PAY_RESULT carries a JSON string; if it fails to parse, the error is printed
                    // and nothing is shown.
                    final String stringExtra = data.getStringExtra("PAY_RESULT");
                    try {
                        handlePaymentResult(new JSONObject(stringExtra));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Projection of the picked contact row: name, number (data1) and photo thumbnail.
                // Only the number ends up in the field.
                final String[] array = { "display_name", "data1", "photo_thumb_uri" };
                final Cursor query = GBase.currentActivity.getContentResolver().query(data.getData(), array, null, null, null);
                // Only the first row of the cursor is read.
                query.moveToFirst();
                final int columnIndex = query.getColumnIndex("display_name");
                final int columnIndex2 = query.getColumnIndex("data1");
                query.getString(columnIndex);
                String string2 = query.getString(columnIndex2);
                final MyEditText myEditText = (MyEditText) MainActivity.findBaseView(R.id.edtMobileNumber);
                final int numberMode = MobileNumberStore.NONE;
                // Numbers of three characters or fewer skip prefix handling. Example: "+98
                // 912-345-6789" becomes "0 912-345-6789" here and "09123456789" after the space
                // and dash removal below; "00989123456789" becomes "09123456789".
                if (string2.length() > 3) {
                    // Both prefixes are checked against the number as it was read
                    final String withoutPlus = string2.substring(0, 3).equals("+98")
                            ? "0" + string2.substring(3, string2.length()) : string2;
                    if (string2.substring(0, 4).equals("0098")) {
                        string2 = "0" + string2.substring(4, string2.length());
                    } else {
                        string2 = withoutPlus;
                    }
                }
                final String value = string2.replaceAll(" ", "").replaceAll("-", "");
                myEditText.setValue(value);
                query.close();
            }
        }
        if (requestCode == 100) {
             // These run outside the try, so a missing presenter or host activity throws out of
             // onActivityResult instead of reaching VerifyErrorNotifier.
             final PaymentActivity paymentActivity = presenter.host.activity;
             Objects.requireNonNull(paymentActivity);
             try {
                 if (data != null) {
                         // Result codes 1 and 3 start server verification. Codes 2, 4, 5 and 6
                         // report a network error carrying the errorType extra, which is 0 if
                         // absent. Any other code, including RESULT_OK, gets the unknown-result
                         // notice.
                         switch (resultCode) {
                             case 1:
                             case 3: {
                                 // The loading dialog is shown before the request is sent and is
                                 // handed to PaymentResponseCallback together with the reply.
                                 final Dialog dialog = ServiceConfig.createLoadingDialog();
                                 dialog.show();
                                 // The verify address is the configured scheme plus a fixed path
                                 // ending in this PaymentActivity's orderHash.
                                 final String string = ServiceConfig.getScheme() + "://chr724.ir/services/v3/EasyCharge/verify/" + paymentActivity.orderHash;
                                 final HashMap<String, String> hashMap = new HashMap<String, String>();
                                 hashMap.put("X-REQUESTED-WITH", "XMLHttpRequest");
                                 final HttpRequester httpRequester = new HttpRequester(ServiceConfig.context);
                                 httpRequester.url=string;
                                 // The timeout is 20000 ms. The method and requestType values of 1
                                 // are codes as HttpRequester defines them.
                                 httpRequester.timeout=20000;
                                 httpRequester.method=1;
                                 httpRequester.requestType=1;
                                 httpRequester.headers=hashMap;
                                 httpRequester.send(new PaymentResponseCallback(dialog));
                                 break;
                             }
                             case 2:
                             case 4:
                             case 5:
                             case 6: {
                                 final int intExtra = data.getIntExtra("errorType", 0);
                                 // Each notifier is posted 50 ms later on a Handler bound to the
                                 // current thread's looper rather than run inline.
                                 new Handler().postDelayed(new NetworkErrorNotifier(paymentActivity, intExtra), 50L);
                                 break;
                             }
                             default: {
                                 new Handler().postDelayed(new UnknownResultNotifier(), 50L);
                                 break;
                             }
                         }

                 } else {
                     // A null Intent on request 100 goes to BankNoInfoNotifier whatever the result
                     // code.
                     new Handler().postDelayed(new BankNoInfoNotifier(), 50L);
                 }
             } catch (Exception ex2) {
                 // Any exception inside the switch, such as one from building the request, is
                 // printed and turned into the verify-error notice.
                 ex2.printStackTrace();
                 new Handler().postDelayed(new VerifyErrorNotifier(), 50L);
             }
             // This is set after the switch. Errors reported through it reach handlePaymentResult
             // wrapped as {"status":"Error","errorMessage": s}; a verified payment goes there as is.
             ServiceConfig.errorListener = new ErrorListener() {
                 @Override
                 public void onSuccessCallBack(JSONObject jo) {
                     PurchaseActivity.this.handlePaymentResult(jo);
                 }

                 @Override
                 public void showError(String s) {
                     try {
                         final JSONObject jsonObject = new JSONObject();
                         jsonObject.put("status", "Error");
                         jsonObject.put("errorMessage", s);
                         PurchaseActivity.this.handlePaymentResult(jsonObject);
                     } catch (JSONException ex) {
                         ex.printStackTrace();
                     }
                 }
             };
        }
    }

    /**
     * Reads status case-insensitively: ERROR shows errorMessage through showFailure, SUCCESS
     * builds the receipt and saves a Transaction, and any other status does nothing. A
     * JSONException at any step, including a key missing partway through, shows a generic retry
     * toast. Receipt rows already added stay on screen, and the Transaction is not saved, because
     * saving is the last step.
     */
    public final void handlePaymentResult(final JSONObject jsonObject) {
        jsonObject.toString();
        try {
            final String upperCase = jsonObject.getString("status").toUpperCase();
            if (upperCase.equals("ERROR")) {
                this.paymentView.showFailure(jsonObject.getString("errorMessage"));
            } else if (upperCase.equals("SUCCESS")) {
                final Transaction transaction = new Transaction();
                final DatabaseHelper databaseHelper = new DatabaseHelper(GBase.getContext());
                // products holds type, name, price and details; the type chooses below which
                // detail rows are added.
                final JSONObject jsonObject2 = jsonObject.getJSONObject("products");
                final String string3 = jsonObject2.getString("type");
                // Switches the factor view from payment form to receipt: preview shown, old rows
                // cleared, gateway list and pay button hidden, and a green success title.
                this.paymentView.previewLayout.setVisibility(View.VISIBLE);
                this.paymentView.rowsLayout.removeAllViews();
                this.paymentView.payGatewaysLayout.setVisibility(View.GONE);
                this.paymentView.payButton.setVisibility(View.GONE);
                this.paymentView.titleItem.titleView.setText("پرداخت موفق");
                this.paymentView.titleItem.titleView.setVisibility(View.VISIBLE);
                this.paymentView.titleItem.titleView.setTextColor("#3DAE41");
                this.paymentView.titleItem.subtitleView.setText("عملیات پرداخت با موفقیت انجام شد");
                this.paymentView.titleItem.subtitleView.setVisibility(View.VISIBLE);
                this.paymentView.addRow("توضیح", jsonObject2.getString("name"), 1, null);
                this.paymentView.addRow("شماره پیگیری", jsonObject.getString("refId"), 1, null);
                this.paymentView.addRow("زمان", jsonObject.getString("date"), 1, null);
                final PaymentFactorView paymentView = this.paymentView;
                final StringBuilder sb = new StringBuilder();
                // price arrives as a string; for example, "15000" is parsed as a long, formatted
                // by GBase.formatNumber and followed by the toman suffix.
                sb.append(GBase.formatNumber(Long.parseLong(jsonObject2.getString("price"))));
                sb.append(" تومان");
                paymentView.addRow("مبلغ", sb.toString(), 1, null);
                this.paymentView.moreInfoText.setVisibility(View.VISIBLE);
                this.paymentView.moreInfoText.setText("در صورت بروز مشکل می\u200cتوانید با پشتیبانی تماس بگیرید");
                // The type is matched by substring in this order, and only the first matching
                // branch runs; a type with none of these markers gets only the common rows.
                if (string3.contains("TopUp")) {
                    final JSONObject jsonObject3 = jsonObject2.getJSONObject("details");
                    transaction.setCellPhone(jsonObject3.getString("cellphone"));
                    this.paymentView.addRow("شماره شارژ شده", jsonObject3.getString("cellphone"), 1, null);
                } else if (string3.contains("IN-")) {
                    final JSONObject jsonObject6 = jsonObject2.getJSONObject("details");
                    final String string15 = jsonObject6.getString("cellphone");
                    transaction.setCellPhone(string15);
                    this.paymentView.addRow("شماره شارژ شده", jsonObject6.getString("cellphone"), 1, null);
                } else if (string3.contains("Bill")) {
                    final JSONObject jsonObject8 = jsonObject2.getJSONObject("details");
                    final String string19 = jsonObject8.getString("billType");
                    final String string20 = jsonObject8.getString("billId");
                    final String string21 = jsonObject8.getString("paymentId");
                    transaction.setBillType(string19);
                    transaction.setBillId(string20);
                    transaction.setBillPaymentId(string21);
                    this.paymentView.addRow("شناسه قبض", jsonObject8.getString("billId"), 1, null);
                    this.paymentView.addRow("شناسه پرداخت", jsonObject8.getString("paymentId"), 1, null);
                } else if (string3.contains("CC-")) {
                    // For CC- the details value is an array; only the pin of its first element is
                    // used, shown as a row that copies on tap.
                    final String string16 = jsonObject2.getJSONArray("details").getJSONObject(0).getString("pin");
                    transaction.setPin(string16);
                    this.paymentView.addRow("کد شارژ", string16, 1, new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            copyToClipboard(PurchaseActivity.this, string16, "شارژ");
                        }
                    });
                    // Replaces the generic support note set above with a copy hint.
                    this.paymentView.moreInfoText.setVisibility(View.VISIBLE);
                    this.paymentView.moreInfoText.setText("با لمس کد شارژ می\u200cتوانید آن را کپی کنید");
                } else if (string3.contains("GC-")) {
                    // For GC- the pin and serial both come from the first details element; only
                    // the pin row copies on tap.
                    final JSONObject jsonObject7 = jsonObject2.getJSONArray("details").getJSONObject(0);
                    final String string17 = jsonObject7.getString("pin");
                    final String string18 = jsonObject7.getString("serial");
                    this.paymentView.addRow("سریال", string18, 1, null);
                    this.paymentView.addRow("کد گیفت کارت", string17, 1, new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            copyToClipboard(PurchaseActivity.this, string17, "گیفت کارت");
                        }
                    });
                    final PaymentFactorView paymentView4 = this.paymentView;
                    paymentView4.moreInfoText.setVisibility(View.VISIBLE);
                    paymentView4.moreInfoText.setText("با لمس کد گیفت کارت می\u200cتوانید آنرا کپی کنید");
                    transaction.setPin(string17);
                    transaction.setSerialNumber(string18);
                }
                // Fields common to every SUCCESS type are set last, just before saving; price is
                // parsed again here, as an int from the same string.
                transaction.setProductName(jsonObject2.getString("name"));
                transaction.setProductType(string3);
                transaction.setPrice(Integer.parseInt(jsonObject2.getString("price")));
                transaction.setDate(jsonObject.getString("date"));
                transaction.setRefId(jsonObject.getString("refId"));
                // A new DatabaseHelper is built on each call, and the row is saved only after
                // every field above was read without error.
                databaseHelper.saveTransaction(transaction);
            }
        }
        catch (JSONException ex) {
            // Generic unknown-error toast; the exception message is read and then dropped.
            ToastHelper.showMessage("خطای ناشناخته، لطفا مجددا تلاش کنید");
            ex.getMessage();
        }
    }

}
