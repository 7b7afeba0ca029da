package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.payment3.ChipView;
import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.PaymentFactorView;
import app.payment3.PaymentFactorView.PaymentGateway;
import app.payment3.RecyclerInfoView;
import app.ui.data.JsonCache;

import backend.BackendStub;

import java.util.ArrayList;
import java.util.List;

import model.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import service.SyncProductsDataService;

import widget.my.MyButtonGroup;

/**
 * Issue 6: buying internet packs from the home tile "بسته اینترنت", catalogue from the backend stand-in.
 */
public class InternetPackPurchaseTest extends RechargeKit {

    /** K1: with no catalogue the screen has it fetched; the service keeps it and the screen reads it. */
    @Test
    public void catalogueIsFetchedAndKept() throws Exception {
        open("InternetPack", "mtn");
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncProductsDataService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncProductsDataService.class, sync).create().startCommand(0, 1);
        await(() -> JsonCache.file().exists());
        assertEquals("MTN-W3", new JsonCache().data.getJSONObject("irancell").getJSONObject("سیم کارت اعتباری")
                .getJSONArray("هفتگی").getJSONObject(0).getString("packId"));

        ReChargeActivity a = open("InternetPack", "mtn");
        assertEquals(List.of("TDLTE", "اعتباری", "دائمی"), labels(a.views.simcardTypeGroup));
    }

    /** K2: operator tab -> its SIM types (the operator row stays) -> pack-type chips. */
    @Test
    public void operatorSimTypeAndPackTypeChoice() throws Exception {
        ReChargeActivity a = packScreen();
        assertEquals(3, a.views.operatorGroup.items.size());
        simType(a, "TDLTE");
        assertEquals("مهم: چنانچه حجم بسته TDLTE شما به پایان رسیده و یا منقضی شده، بسته جدید را خریداری کنید.",
                a.views.noteText.getText().toString());
        simType(a, "اعتباری");
        assertEquals(View.GONE, a.views.noteText.getVisibility());
        assertEquals(List.of("همه", "روزانه", "هفتگی", "ماهانه"), chips(a));
        chip(a, "هفتگی").performClick();
        assertEquals("هفتگی", a.selectedPackType);

        select(a.views.operatorGroup, 2);
        assertEquals("rightel", a.selectedOperator);
        assertEquals(List.of("اعتباری"), labels(a.views.simcardTypeGroup));
        assertEquals(null, a.selectedPackType);
    }

    /** K3: "انتخاب بسته" checks the number, then lists the chosen packs; a pack opens its invoice. */
    @Test
    public void nextStepListsThePacks() throws Exception {
        ReChargeActivity a = packScreen();
        a.views.nextStepButton.performClick();
        assertEquals("شماره موبایل وارد نشده.\nنوع سیمکارت انتخاب نشده.", ((MessageDialog) ShadowDialog.getLatestDialog()).message);

        RecyclerInfoView list = packList(a, "09351234567", "اعتباری", "هفتگی");
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        a.views.tarabordCheckBox.checkImage.performClick();
        tap(list.recyclerView, 0);
        assertEquals("True", a.tarabordFlag);
        assertEquals("ایرانسل - اعتباری\nنوع سیمکارت\nبسته هفتگی ۳ گیگابایت\nنام بسته\n09351234567\nشماره موبایل (ترابرد شده)\n"
                + "21,800 تومان\nمبلغ پرداختی + 9% مالیات\n", texts(a.paymentView.rowsLayout).replaceAll("\n+", "\n"));
    }

    /** K4: USSD for a pack (not above 200,000 toman): the dialled code. */
    @Test
    public void packByUssd() throws Exception {
        ReChargeActivity a = packScreen();
        tap(packList(a, "09351234567", "TDLTE", "همه").recyclerView, 0);
        assertArrayEquals(new PaymentGateway[] {PaymentGateway.ONLINE}, a.paymentView.gateWays);

        tap(packList(a, "09351234567", "اعتباری", "هفتگی").recyclerView, 0);
        select(a.paymentView.gateWayButtons, 0);
        typeCard(a.paymentView, "6037991234567890");
        a.paymentView.payButton.performClick();
        assertEquals("tel:*724*" + "4" + "0102" + "9351234567" + "0000000000000000000*1*" + "6037991234567890%23",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** K4: online and in-app payment of a pack: receipt and saved row. */
    @Test
    public void packPaidOnlineOrInApp() throws Exception {
        config(BackendStub.lines("config.json").get(0));
        ReChargeActivity a = packScreen();
        tap(packList(a, "09351234567", "اعتباری", "هفتگی").recyclerView, 0);
        PaymentFactorView online = a.paymentView;
        bankPage(a, pay(a, 1), true);
        assertEquals("پرداخت موفق", online.titleItem.titleView.getText().toString());

        tap(packList(a, "09351234567", "اعتباری", "روزانه").recyclerView, 0);
        PaymentFactorView inApp = a.paymentView;
        bankLibrary(a, pay(a, 2), true);
        await(() -> inApp.titleItem.titleView.getText().toString().equals("پرداخت موفق"));
        Transaction row = lastSaved();
        assertEquals("IN-MTN-D1", row.getProductType());
        assertEquals("09351234567", row.getCellPhone());
    }

    /** The catalogue synced, then the pack screen from the home tile (Irancell preselected). */
    static ReChargeActivity packScreen() throws Exception {
        Robolectric.buildService(SyncProductsDataService.class).create().startCommand(0, 1);
        await(() -> JsonCache.file().exists());
        return open("InternetPack", "mtn");
    }

    /** Irancell's SIM type and pack type chosen, the number typed, "انتخاب بسته": the list sheet. */
    static RecyclerInfoView packList(ReChargeActivity a, String mobile, String simType, String packType) {
        simType(a, simType);
        chip(a, packType).performClick();
        a.views.mobileNumberInput.editText.setText(mobile);
        a.views.nextStepButton.performClick();
        return (RecyclerInfoView) ((InfoSheet) ShadowDialog.getLatestDialog()).contentLayout.getChildAt(0);
    }

    static void simType(ReChargeActivity a, String label) {
        List<View> items = a.views.simcardTypeGroup.items;
        for (int i = 0; i < items.size(); i++) if (((TextView) items.get(i)).getText().toString().equals(label)) select(a.views.simcardTypeGroup, i);
    }

    static List<String> labels(MyButtonGroup group) {
        List<String> labels = new ArrayList<>();
        for (View item : group.items) labels.add(((TextView) item).getText().toString());
        labels.sort(null);
        return labels;
    }

    /** Pack-type chips in their original order ("همه" first); the group shows them reversed. */
    static List<String> chips(ReChargeActivity a) {
        List<String> labels = new ArrayList<>();
        for (ChipView chip : a.views.packGroup.chips) labels.add(0, chip.labelView.getText().toString());
        return labels;
    }

    static ChipView chip(ReChargeActivity a, String label) {
        for (ChipView chip : a.views.packGroup.chips) if (chip.labelView.getText().toString().equals(label)) return chip;
        throw new AssertionError("no chip " + label);
    }
}
