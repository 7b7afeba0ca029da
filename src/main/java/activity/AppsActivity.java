/*
 * Shows a paged list of apps fetched from a remote API and opens a detail screen for the tapped
 * entry. onCreate inflates the list layout, puts the info box into a progress state and requests
 * page 1; a scroll listener then asks for later pages as the user nears the end of the list. Each
 * successful response from loadApps appends its apps to the shared adapter, or creates the adapter
 * on the first page. A failed or unreadable response goes to showError, which swaps the list for
 * an error box whose retry button reloads the current page. The page, pendingLoads, endReached and
 * adapter fields are shared by these callbacks.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import app.action.MainActivity;
import app.adapter.AppAdapter;
import app.payment3.MessageDialog;
import app.payment3.ToastHelper;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.ui.ApiRequest;
import app.ui.RecyclerTouchListener;
import app.util.AppUtils;

import core.GBase;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.App;

import org.json.JSONArray;
import org.json.JSONObject;

import widget.my.MyBottomInfo;
import widget.my.MyInfoBox;
import widget.my.MyTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppsActivity extends MainActivity {

    /**
     * Index of the key half once an extra string is split on its separator.
     */
    public static final int ZERO = 0;
    /**
     * Built only after the stub is inflated in onCreate, so its lookups see the inflated list
     * layout.
     */
    public ViewRefs views;
    /**
     * Last tapped app, kept after its JSON is passed to the detail screen.
     */
    public App selectedApp;
    /**
     * Stays null until the first successful response; later pages append to its items.
     */
    public AppAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Number of the most recently requested page, starting at 1 and raised only by the scroll
     * listener.
     */
    public int page = 1;
    /**
     * Taken from the "ended" flag of each successful response; while true, scrolling loads nothing
     * more.
     */
    public boolean endReached = false;
    /**
     * Page requests not yet answered with success. While it is 3 or more, scrolling
     * requests nothing new.
     */
    public int pendingLoads = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentId = LayoutRes.activity_base_recyclerview;
        // The rate reminder is scheduled only when AppUtils does not report a suspicious
        // environment.
        if (!AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }
        ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(contentId);
        stub.inflate();
        views = new ViewRefs();
        actionBar.setTitle(AppUtils.getStringExtra("TITLE", "اپلیکیشن‌های دیگر"));
        actionBar.addActionButton(DrawableRes.ic_white_56dp_info2, new View.OnClickListener() {
            @Override public void onClick(View v) {
                MessageDialog infoDialog = new MessageDialog();
                infoDialog.title = "نکات";
                infoDialog.positiveText = "باشه";
                infoDialog.addMessageLine("- در این صفحه برخی از اپلیکیشن‌های اندروید ساخته شده توسط ما را می‌توانید مشاهده کنید.");
                infoDialog.addMessageLine("- اپلیکیشن‌ها از طریق چند مارکت معروف قابل دریافت هستند، همچنین امکان دانلود مستقیم را نیز برای شما فراهم کرده‌ایم.");
                infoDialog.show();
            }
        });

        // Until the first page arrives, the info box shows a progress indicator and a loading
        // message in place of the list.
        views.infoBox.setVisibility(View.VISIBLE);
        MyInfoBox infoBox = views.infoBox;
        infoBox.clear();
        infoBox.showProgress();
        infoBox.addText("در حال دریافت اطلاعات...").setTextSizeFromDimen(DimenIds._10ssp);
        infoBox.apply();
        // The first request is counted before it is sent, so scroll-triggered loads also see it as
        // pending.
        pendingLoads++;
        loadApps(page);
        // Kept as a field because the scroll listener reads its child count, item count and first
        // visible position.
        layoutManager = new LinearLayoutManager(GBase.getAppContext());
        views.list.setLayoutManager(layoutManager);
        // Loads the next page once the list is scrolled near its end
        views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (pendingLoads < 3 && !endReached) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int precache = visibleItemCount / 2;
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // Loads once the visible rows plus half that count again reach the end. With 6
                    // rows visible (precache 3), the first at position 10 and 19 items in all, 6 +
                    // 10 + 3 = 19 >= 19 triggers a load, while with 20 items it does not.
                    if ((visibleItemCount + firstVisibleItemPosition + precache) >= totalItemCount) {
                        // The page number is raised before the call, so the request asks for the
                        // page after the last one requested.
                        page++;
                        pendingLoads++;
                        views.bottomInfo.setVisibility(View.VISIBLE);
                        loadApps(page);
                    }
                }
            }
        });
        views.list.addOnItemTouchListener(new RecyclerTouchListener(views.list, false, new RecyclerTouchListener.ItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The touched position indexes straight into the adapter's item list, which
                // matches the rows the list is showing.
                selectedApp = adapter.items.get(position);
                Gson mapper = new Gson();
                // The selected app is sent to AppViewActivity as a JSON string under the extra key
                // "data".
                String stringExtra = mapper.toJson(selectedApp).toString();
                List<String> intentExtras = new ArrayList<>();
                // Each extra is stored as key, ":is:" and value, then split back below into a key
                // and a value for putExtra.
                intentExtras.add("data" + ":is:" + stringExtra);
                Intent i = new Intent(GBase.currentActivity, AppViewActivity.class);
                for (String extra : intentExtras) {
                    String[] parts = extra.split(":is:");
                    i.putExtra(parts[ZERO], parts[1]);
                }
                GBase.currentActivity.startActivity(i);
            }
            @Override public void onItemLongClick(View view, int position) {}
        }));
    }

    /**
     * Builds and sends one GET request for the given page number. Its callback either adds the
     * parsed apps to the list or shows an error state.
     */
    public final void loadApps(int page) {
        // The request tag includes the page number, so each page is a distinct request.
        ApiRequest request = new ApiRequest("GET_APPS_" + page);
        request.url = "https://developer.example/apps/get-app-list/";
        request.addParam("secret-key", "YOUR_SECRET_KEY");
        request.addParam("api-version", "3");
        request.addParam("page", page + "");
        // Caching is switched on with the duration and grace values passed to ApiRequest as they
        // stand.
        request.useCache = true;
        request.cacheDuration = 3600L;
        request.cacheGrace = 2592000L;
        request.showMessage = true;
        request.listener = new ApiRequest.ApiRequestCallback() {
            @Override public void onError(VolleyError error) {
                error.toString();
                showError(MyInfoBox.ICON_NO_CONNECTION, "عدم دسترسی به سرور", "از اتصال به اینترنت مطمئن شوید و دوباره تلاش کنید");
            }

            @Override public void onSuccess(JSONObject response) {
                try {
                    // A null response is thrown into the catch block below, so it ends in the
                    // generic error box.
                    if (response == null) {
                        throw new IllegalArgumentException("Bad response");
                    }
                    String status = response.getString("status");
                    if (status.equals("success")) {
                        // Only a "success" status lowers the pending count and hides the loading
                        // views.
                        pendingLoads--;
                        views.bottomInfo.setVisibility(View.GONE);
                        views.infoBox.setVisibility(View.GONE);
                        views.list.setVisibility(View.VISIBLE);
                        // A missing "status", "ended" or "apps" key throws a JSONException, which
                        // also ends in the error box.
                        endReached = response.getBoolean("ended");
                        JSONArray arr = response.getJSONArray("apps");
                        TypeToken<List<App>> typeToken = new TypeToken<List<App>>() {};
                        Type type = typeToken.getType();
                        Gson mapper = new Gson();
                        List<App> apps = mapper.fromJson(arr.toString(), type);
                        // With 20 items already shown and 10 new apps, the new rows are reported
                        // as inserted at positions 20 to 29.
                        if (AppsActivity.this.adapter != null) {
                            int size = AppsActivity.this.adapter.items.size();
                            AppsActivity.this.adapter.items.addAll(apps);
                            AppsActivity.this.adapter.notifyItemRangeInserted(size, apps.size());
                        } else {
                            AppsActivity.this.adapter = new AppAdapter(apps);
                            views.list.setAdapter(AppsActivity.this.adapter);
                        }
                    } else {
                        // A non-success status only shows a toast, then returns without changing
                        // the views or the pending count.
                        ToastHelper.showError("خطای دریافت اطلاعات، لطفا بعدا تلاش کنید.");
                    }
                    // Returning here keeps the success and status-toast paths from reaching the
                    // error box after the catch.
                    return;
                } catch (Exception e) {
                    // Falls through to the error message below
                }
                showError(MyInfoBox.ICON_ERROR, "مشکل دریافت اطلاعات", "با عرض پوزش خواهشمندیم لحظاتی دیگر مجددا تلاش کنید");
            }
        };
        request.execute();
    }

    /**
     * Hides the list and fills the info box with the given icon, a title, a smaller grey
     * description and a retry button.
     */
    public final void showError(int infoIcon, String errorTitle, String errorDesc) {
        views.list.setVisibility(View.GONE);
        views.infoBox.setVisibility(View.VISIBLE);
        MyInfoBox infoBox = views.infoBox;
        infoBox.clear();
        infoBox.setIcon(infoIcon);
        infoBox.addText(errorTitle).setTextSizeFromDimen(DimenIds._10ssp);
        MyTextView descView = infoBox.addText(errorDesc);
        descView.setTextSizeFromDimen(DimenIds._9ssp);
        descView.setTextColor("#636363");
        // Retry puts the box back into its progress state and requests the current page value
        // again.
        infoBox.addButton("تلاش دوباره", 2, new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyInfoBox infoBox = views.infoBox;
                infoBox.clear();
                infoBox.showProgress();
                infoBox.addText("در حال دریافت اطلاعات...").setTextSizeFromDimen(DimenIds._10ssp);
                loadApps(page);
            }
        });
    }

    /**
     * Holds the list, the info box and the bottom loading indicator, looked up once by id through
     * findBaseView.
     */
    public class ViewRefs {
        public RecyclerView list;
        public MyInfoBox infoBox;
        public MyBottomInfo bottomInfo;

        public ViewRefs() {
            list = (RecyclerView) findBaseView(ViewIds.rv);
            infoBox = (MyInfoBox) findBaseView(ViewIds.infoBox);
            bottomInfo = (MyBottomInfo) findBaseView(ViewIds.bottomInfo);
        }
    }
}
