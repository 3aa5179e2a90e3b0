/*
 * Lists the remotes saved in the database and opens the matching remote screen when one is tapped.
 * loadRemotes reads all rows once in onCreate. It then either shows an empty-state view or fills a
 * single-column list whose click handler uses the row's type to choose the activity. Each launch
 * carries the row's bn, title and brandId. ShengActivity, for one, uses the title extra to skip
 * its first-use tip and the bn to look up its device id.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavo.best.bean.Remote;

import app.remote.core.db.RemoteDatabase;
import app.remote.core.ui.adapter.RemoteAdapter;

import java.util.List;

import shoujiyaokq.com.R;

public class TianjiaActivity extends AppCompatActivity {

    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.zahla1)
    public RecyclerView recyclerView;
    /**
     * Created only when the list is non-empty; it stays null otherwise.
     */
    public RemoteAdapter adapter;
    /**
     * Shared by the adapter and the click handler; a tapped position indexes straight into it, so
     * both must see the same list.
     */
    public List<Remote> remotes;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtvgb);
        ButterKnife.bind(this);
        setupToolbar();
        loadRemotes();
    }

    public void setupToolbar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        // Returns to SelectActivity; CLEAR_TOP reuses a SelectActivity already in the task and
        // closes the screens above it, this one included.
        toolBarOnBack.setOnClickListener(view -> {
            Intent intent = new Intent(TianjiaActivity.this,SelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        toolBarOnBack.setImageResource(R.drawable.igjof4);
        toolBarTitle.setText("常用列表");
    }

    public void loadRemotes() {
        // Read once per onCreate, so rows added later appear only when this screen is created
        // again.
        remotes = RemoteDatabase.getInstance(this).queryAll();
        // An empty result hides the list and shows the placeholder view; in that case the adapter
        // and click handler are never set up.
        if (remotes.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.xrxtsw).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.xrxtsw).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A span count of 1 gives one column, so the grid behaves as a vertical list.
            GridLayoutManager manager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(manager);
            adapter = new RemoteAdapter(this, remotes);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                // The stored type picks the screen: types 0 through 5 map to six activities, with
                // type 3 being the one ShengActivity saves, and any other type ignores the tap.
                switch (remotes.get(position).getType()) {
                    case 0:
                        Intent intent0 = new Intent(TianjiaActivity.this, KongtiaoActivity.class);
                        intent0.putExtra("bn", remotes.get(position).getBn());
                        intent0.putExtra("title", remotes.get(position).getTitle());
                        intent0.putExtra("brandId", remotes.get(position).getBrandId());
                        // If the target is already in the task, everything above it is closed and
                        // the launch lands there instead of stacking another copy.
                        intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(TianjiaActivity.this, YingdiejiActivity.class);
                        intent1.putExtra("bn", remotes.get(position).getBn());
                        intent1.putExtra("title", remotes.get(position).getTitle());
                        intent1.putExtra("brandId", remotes.get(position).getBrandId());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(TianjiaActivity.this, ReshuiqiActivity.class);
                        intent2.putExtra("bn", remotes.get(position).getBn());
                        intent2.putExtra("title", remotes.get(position).getTitle());
                        intent2.putExtra("brandId", remotes.get(position).getBrandId());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(TianjiaActivity.this, ShengActivity.class);
                        intent3.putExtra("bn", remotes.get(position).getBn());
                        intent3.putExtra("title", remotes.get(position).getTitle());
                        intent3.putExtra("brandId", remotes.get(position).getBrandId());
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(TianjiaActivity.this, TouyingActivity.class);
                        intent4.putExtra("bn", remotes.get(position).getBn());
                        intent4.putExtra("title", remotes.get(position).getTitle());
                        intent4.putExtra("brandId", remotes.get(position).getBrandId());
                        intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent4);
                        break;
                    case 5:
                        Intent intent5 = new Intent(TianjiaActivity.this, FengshanActivity.class);
                        intent5.putExtra("bn", remotes.get(position).getBn());
                        intent5.putExtra("title", remotes.get(position).getTitle());
                        intent5.putExtra("brandId", remotes.get(position).getBrandId());
                        intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            });
        }
    }
}
