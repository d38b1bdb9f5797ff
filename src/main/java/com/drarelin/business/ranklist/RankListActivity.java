/*
 * Shows the province ranking: the first three entries fill the top1 to top3 cards and the rest go
 * into a RecyclerView whose adapter shares displayList. Data arrives through onRankLoaded, which
 * keeps a copy in rankList so onResume can redraw it. The location label follows
 * LocationStore.currentProvince and opens LocationListActivity when tapped. The title bar's right
 * button fetches an invitation url and shares a card to WeChat. onCreate must call initViews
 * before setupList because setupList uses those views; the RankNotifier listener is registered in
 * setupList and removed in onDestroy.
 */
package com.drarelin.business.ranklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.ranklist.bean.ProvinceBean;
import com.drarelin.business.ranklist.bean.RankProvinceBean;
import com.drarelin.business.ranklist.view.RankListAdapter;
import com.drarelin.business.ranklist.view.TopRankItem;
import com.drarelin.business.share.ShareContent;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.LocationStore;
import unnamed.LuckCharmRequests;
import unnamed.NetworkUtils;
import unnamed.RankNotifier;
import unnamed.ShareUtils;

public class RankListActivity extends BaseActivity implements RankNotifier.Listener {
    private RecyclerView recyclerView;
    private RankListAdapter adapter;
    private AppTitleBar titleBar;
    private TextView txtLocation;
    private TopRankItem top1;
    private TopRankItem top2;
    private TopRankItem top3;
    /**
     * Holds the last non-empty list from onRankLoaded in full, top three included, so the screen
     * can be rebuilt on resume.
     */
    private List<RankProvinceBean> rankList = new ArrayList<>();
    /**
     * The adapter reads this same list object, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<RankProvinceBean> displayList = new ArrayList<>();

    private void setupList() {
        adapter = new RankListAdapter(this, displayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registered after the adapter exists, since a rank callback can end in
        // adapter.notifyDataSetChanged.
        RankNotifier.register(this);

        // Sets the label once from the current value; after that the LiveData observer updates it
        // while this activity is active.
        String initialName = LocationStore.getCurrentProvince().getName();
        setLocationText(initialName);
        LocationStore.currentProvince.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean bean) {
                setLocationText(bean.getName());
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_setting);
        txtLocation = findViewById(R.id.txt_location);
        top1 = findViewById(R.id.top_1);
        top2 = findViewById(R.id.top_2);
        top3 = findViewById(R.id.top_3);
        recyclerView = findViewById(R.id.recyclerview);

        titleBar.setLeftBtnOnClickListener(new AppTitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightBtnOnClickListener(new AppTitleBar.OnRightClickListener() {
            @Override
            public void onClick() {
                shareRank();
            }
        });
        txtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RankListActivity.this, LocationListActivity.class);
            }
        });
    }

    private void setLocationText(String name) {
        String text = name;
        // A null or empty name shows a fixed placeholder label instead.
        if (TextUtils.isEmpty(name)) {
            text = "选择地区";
        }
        txtLocation.setText(text);
    }

    /**
     * Consumes the list it is given: each top card takes the current head, which is then removed.
     * For example, 5 entries fill top1, top2 and top3 and leave 2 for the RecyclerView. Callers
     * must pass a list they can afford to lose.
     */
    private void showRankList(List<RankProvinceBean> list) {

        if (list == null || list.isEmpty()) return;

        top1.setData(list.get(0));
        list.remove(0);
        if (!list.isEmpty()) {
            top2.setData(list.get(0));
            list.remove(0);
        }
        if (!list.isEmpty()) {
            top3.setData(list.get(0));
            list.remove(0);
        }
        // With three or fewer entries nothing is left for the RecyclerView, and displayList is
        // left as it was.
        if (list.isEmpty()) return;

        displayList.clear();
        displayList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void shareRank() {

        String channel = "from=" + NetworkUtils.getChannel();
        // The request carries "from=" plus the channel plus "2". Only onSuccess is handled, and it
        // shares using the returned url.
        LuckCharmRequests.fetchInvitationCode(channel + "2", new LuckCharmRequests.InvitationCallback() {
            public void onSuccess(String inviteUrl) {
                ShareContent content = buildShareContent(currentActivity, inviteUrl);
                ShareUtils.shareToWeChat(currentActivity, content);
            }
        });
    }

    @Override
    public void onRankLoaded(List<RankProvinceBean> list) {
        // Null or empty results are ignored, so the last ranking stays on screen.
        if (list == null || list.isEmpty()) return;

        rankList.clear();
        rankList.addAll(list);
        // rankList already holds its own copy of the entries, so showRankList can strip the head
        // from list without touching rankList.
        showRankList(list);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        initViews();
        setupList();
        Analytics.trackEvent("1010018");
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RankNotifier.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh copy is passed because showRankList removes entries. Passing rankList directly
        // would lose the top three after the first resume.
        if (!rankList.isEmpty()) {
            List<RankProvinceBean> list = new ArrayList<>();
            list.addAll(rankList);
            showRankList(list);
        }
    }

    public ShareContent buildShareContent(Context context, String inviteUrl) {
        ShareContent content = new ShareContent();
        content.setTargetUrl(context.getString(R.string.share_rank_title));
        content.setSummary(context.getString(R.string.share_rank_content, NetworkUtils.getVersionName()));
        content.setImageUrl(inviteUrl);
        // The share image comes from a bundled drawable and is stored as bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_share_img);
        byte[] bytes = ImageUtils.bitmapToBytes(bitmap);
        content.setImageData(bytes);
        content.setType(3);
        return content;
    }
}
