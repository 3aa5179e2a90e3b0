/*
 * Shows a brand picker for one appliance category chosen by the "type" extra: a three-column grid
 * of preset brands and a full sorted list with a letter index bar. initFromIntent runs first. It
 * fills the category name, numeric code, title and preset list, then reads the brand list from
 * PrefsHelper or asks RemoteDataRepository for it. onBrandsLoaded is the network callback, and it
 * also caches the result. Both paths fill the parallel brandNameList and brandIds and call
 * setupBrandList. A tap in the grid or the list resolves the name to its id, and openMatchPage
 * starts PipeiActivity with the name, the id and the category code.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsavo.best.bean.HaoHan;
import com.ixsavo.best.bean.RemotePinpai;
import com.ixsavo.best.view.QuickIndexBar;

import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.BrandCallback;
import app.remote.core.ui.adapter.BrandListAdapter;
import app.remote.core.ui.adapter.TypeGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shoujiyaokq.com.R;

/**
 * Implements BrandCallback so RemoteDataRepository can hand the loaded brands, or an error, back
 * to this screen.
 */
public class TjYKQActivity extends AppCompatActivity implements BrandCallback {

    public TextView letterHint;
    public ListView brandList;
    public QuickIndexBar quickIndexBar;
    public RecyclerView typeRecyclerView;
    public ImageView backButton;
    public TextView titleView;

    public TypeGridAdapter adapter;

    /**
     * Brands as shown in the list, in the order left by Collections.sort; list positions index
     * this list, not brandNameList.
     */
    public List<HaoHan> sortedBrands = new ArrayList<>();
    /**
     * Holds brandNames as its only element; setupBrandList reads the names through it.
     */
    public List<String[]> brandArrays = new ArrayList<>();
    /**
     * Preset names for the grid; initFromIntent fills them before setupTypeGrid builds the adapter
     * over this same list.
     */
    public List<String> presetBrands = new ArrayList<>();

    /**
     * Raw "type" extra, 0 to 5. initFromIntent and openMatchPage both switch on it, and any other
     * value leaves the category fields unset and makes taps start nothing.
     */
    public int deviceType;
    public String deviceTypeName;
    /**
     * Category code sent to the server and passed on as deviceId: type 0 gives 1, 1 gives 2, 2
     * gives 10, 3 gives 9, 4 gives 8 and 5 gives 5.
     */
    public int deviceTypeCode;
    public String selectedName = null;
    public String[] brandNames;
    /**
     * brandNameList and brandIds are parallel: index i in both comes from the same RemotePinpai,
     * which is how a picked name finds its id.
     */
    public List<String> brandNameList;
    /**
     * Id of the last picked brand; it keeps its previous value, null at first, when the picked
     * name finds no match.
     */
    public String brandId;
    public List<String> brandIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wtswc);

        letterHint = findViewById(R.id.qwlhsr);
        brandList = findViewById(R.id.ofmyd0);
        quickIndexBar = findViewById(R.id.pqmteg);
        backButton = findViewById(R.id.iajyco);
        titleView = findViewById(R.id.dryfsj);
        typeRecyclerView = findViewById(R.id.zahla1);

        // The back icon only closes this screen.
        backButton.setOnClickListener(v -> finish());

        // initFromIntent must run before setupTypeGrid, because the grid adapter is built over
        // presetBrands as filled there.
        initFromIntent();
        setupTypeGrid();
    }

    /**
     * Needs brandNames set first. Both data paths call this right after filling brandNameList and
     * brandIds.
     */
    public final void setupBrandList() {
        brandArrays = new ArrayList<>();
        brandArrays.add(brandNames);

        for (int i = 0; i < brandArrays.get(0).length; i++) {
            HaoHan haoHan = new HaoHan(brandArrays.get(0)[i]);
            sortedBrands.add(haoHan);
        }

        // Sorting uses HaoHan's own ordering. After it, list order no longer matches
        // brandNameList, which is why a tap looks the name up again.
        Collections.sort(sortedBrands);

        BrandListAdapter brandListAdapter = new BrandListAdapter(TjYKQActivity.this, sortedBrands);
        brandList.setAdapter(brandListAdapter);
        brandList.setOnItemClickListener((parent, view, position, id) -> {
            // The position is in sorted order, so the name comes from sortedBrands and is then
            // searched for in brandNameList to get the index into brandIds; the first matching
            // entry wins.
            selectedName = sortedBrands.get(position).name;

            for (int i = 0; i < brandNameList.size(); i++) {
                if (selectedName == brandNameList.get(i)) {
                    brandId = brandIds.get(i);
                    break;
                }
            }
            openMatchPage();
        });

        // Touching a letter jumps to the first brand whose pinyin starts with it. If nothing
        // matches, the list stays put. The hint is visible while touching and hidden again in
        // onReset.
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                letterHint.setVisibility(View.VISIBLE);
                letterHint.setText(letter);
                for (int i = 0; i < sortedBrands.size(); i++) {
                    String word = sortedBrands.get(i).pinyin.charAt(0) + "";
                    if (word.equals(letter)) {
                        brandList.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            public void onReset() {
                letterHint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lays the preset brands out three per row. The grid is made visible only once brand data
     * arrives, in initFromIntent or onBrandsLoaded.
     */
    public void setupTypeGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        typeRecyclerView.setLayoutManager(layoutManager);

        adapter = new TypeGridAdapter(this, presetBrands);
        typeRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> {
            // Same name-to-id lookup as the list, here with equals. A preset missing from the
            // server list leaves brandId unchanged but still opens the match page.
            selectedName = presetBrands.get(position);

            for (int i = 0; i < brandNameList.size(); i++) {
                if (selectedName.equals(brandNameList.get(i))) {
                    brandId = brandIds.get(i);
                    break;
                }
            }
            openMatchPage();
        });
    }

    /**
     * Every case passes the same name and brandId; only deviceId differs, following the same
     * type-to-code mapping as deviceTypeCode. For example, type 4 starts PipeiActivity with
     * deviceId 8, and a type outside 0 to 5 starts nothing.
     */
    public void openMatchPage() {
        switch (deviceType) {
            case 0:
                Intent intent1 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent1.putExtra("name", selectedName);
                intent1.putExtra("brandId", brandId);
                intent1.putExtra("deviceId", 1);
                startActivity(intent1);
                break;
            case 1:
                Intent intent2 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent2.putExtra("name", selectedName);
                intent2.putExtra("brandId", brandId);
                intent2.putExtra("deviceId", 2);
                startActivity(intent2);
                break;
            case 5:
                Intent intent5 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent5.putExtra("name", selectedName);
                intent5.putExtra("brandId", brandId);
                intent5.putExtra("deviceId", 5);
                startActivity(intent5);
                break;
            case 4:
                Intent intent8 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent8.putExtra("name", selectedName);
                intent8.putExtra("brandId", brandId);
                intent8.putExtra("deviceId", 8);
                startActivity(intent8);
                break;
            case 3:
                Intent intent9 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent9.putExtra("name", selectedName);
                intent9.putExtra("brandId", brandId);
                intent9.putExtra("deviceId", 9);
                startActivity(intent9);
                break;
            case 2:
                Intent intent10 = new Intent(TjYKQActivity.this, PipeiActivity.class);
                intent10.putExtra("name", selectedName);
                intent10.putExtra("brandId", brandId);
                intent10.putExtra("deviceId", 10);
                startActivity(intent10);
                break;
        }
    }

    /**
     * Reads "type" (default 0), sets the category fields and presets, then gets the brands.
     * titleView must already be found, as onCreate does before calling this.
     */
    public final void initFromIntent() {
        Intent intent = getIntent();
        deviceType = intent.getIntExtra("type", 0);
        switch (deviceType) {
            case 0:
                deviceTypeName = "空调";
                deviceTypeCode = 1;
                titleView.setText("选择空调品牌");
                presetBrands.add("格力");
                presetBrands.add("美的");
                presetBrands.add("海尔");
                presetBrands.add("奥克斯");
                presetBrands.add("志高");
                presetBrands.add("TCL");
                presetBrands.add("海信");
                presetBrands.add("康佳");
                presetBrands.add("科龙");
                break;

            case 1:
                deviceTypeName = "电视";
                deviceTypeCode = 2;
                titleView.setText("选择电视品牌");
                presetBrands.add("创维");
                presetBrands.add("索尼");
                presetBrands.add("小米");
                presetBrands.add("长虹");
                presetBrands.add("海信");
                presetBrands.add("康佳");
                presetBrands.add("三星");
                break;

            case 5:
                deviceTypeName = "风扇";
                deviceTypeCode = 5;
                titleView.setText("选择风扇品牌");
                presetBrands.add("美的");
                presetBrands.add("艾美特");
                presetBrands.add("奥克斯");
                presetBrands.add("格力");
                presetBrands.add("赛亿");
                presetBrands.add("澳柯玛");
                presetBrands.add("美菱");
                break;

            case 4:
                deviceTypeName = "投影仪";
                deviceTypeCode = 8;
                titleView.setText("选择投影仪品牌");
                presetBrands.add("爱普生");
                presetBrands.add("坚果");
                presetBrands.add("极米");
                presetBrands.add("明基");
                presetBrands.add("优派");
                presetBrands.add("奥图码");
                break;

            case 3:
                deviceTypeName = "音响";
                deviceTypeCode = 9;
                titleView.setText("选择音响品牌");
                presetBrands.add("漫步者");
                presetBrands.add("惠威");
                presetBrands.add("山水");
                break;

            case 2:
                deviceTypeName = "热水器";
                deviceTypeCode = 10;
                titleView.setText("选择热水器品牌");
                presetBrands.add("澳柯玛");
                presetBrands.add("西门子");
                presetBrands.add("海尔");
                presetBrands.add("美的");
                presetBrands.add("阿里斯顿");
                break;
        }

        // Use the cached brand list if present, otherwise load it from the server
        List<RemotePinpai> list = PrefsHelper.getInstance().getBrandList(deviceTypeName);
        // The cached path does the same work as onBrandsLoaded, but it does not write the list
        // back to PrefsHelper.
        if (list != null) {
            typeRecyclerView.setVisibility(View.VISIBLE);
            brandNameList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                brandNameList.add(list.get(i).getBn());
                brandIds.add(list.get(i).getId());
            }
            // toArray fills the presized array in place; brandNames then feeds setupBrandList.
            brandNames = new String[brandNameList.size()];
            brandNameList.toArray(brandNames);
            setupBrandList();
        } else {
            // The result comes back to this activity through onBrandsLoaded or onFailure.
            RemoteDataRepository.getInstance().loadBrands(deviceTypeCode, this);
        }
    }

    @Override
    public void onBrandsLoaded(List<RemotePinpai> list) {
        typeRecyclerView.setVisibility(View.VISIBLE);
        brandNameList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            brandNameList.add(list.get(i).getBn());
            brandIds.add(list.get(i).getId());
        }
        brandNames = new String[brandNameList.size()];
        brandNameList.toArray(brandNames);
        PrefsHelper.getInstance().putBrandList(deviceTypeName, list);
        setupBrandList();
    }

    @Override
    public void onFailure(int code, String message) {
        // Codes above 100 show the server's own message, and any other code shows a fixed text
        // instead; for example, 101 shows the message and 100 shows the fixed text.
        if (code > 100) {
            Toast.makeText(TjYKQActivity.this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(TjYKQActivity.this, "网络拥堵，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
