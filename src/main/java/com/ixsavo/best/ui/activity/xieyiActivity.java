/*
 * Shows one of three text panels, chosen by the integer intent extra flg, under a title taken from
 * the title extra. For 1 and 2 it loads a text asset through readStream into the visible TextView;
 * for 3 it only reveals tvCaozuo, whose text comes from the layout. ButterKnife binding must
 * finish before any field is touched.
 */
package com.ixsavo.best.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import shoujiyaokq.com.R;

public class xieyiActivity extends AppCompatActivity {
    @BindView(R.id.yrejtf)
    public TextView mTvYinsiTitle;
    @BindView(R.id.ajijte)
    public TextView mTvYinsi;
    @BindView(R.id.potctg)
    public TextView mTvYonghu;
    @BindView(R.id.pewwsk)
    public TextView tvCaozuo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkedi);
        // bind must follow setContentView, since it looks up the annotated ids in the content just
        // set.
        ButterKnife.bind(this);
        mTvYinsiTitle.setText(getIntent().getStringExtra("title"));
        // A missing extra yields 0, which matches no branch, so all three text views keep their
        // layout visibility.
        int flag = getIntent().getIntExtra("flg",0);
        // Each branch shows one view and hides the other two.
        if (flag == 1){
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
            tvCaozuo.setVisibility(View.GONE);
            // open throws IOException if the asset is absent; the error is printed and the view
            // stays visible with its layout text.
            try {
                mTvYinsi.setText(readStream(getAssets().open("ysxy.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (flag==2){
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            tvCaozuo.setVisibility(View.GONE);
            try {
                mTvYonghu.setText(readStream(getAssets().open("yhxy.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (flag==3){
            tvCaozuo.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            mTvYonghu.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the whole stream as UTF-8, line by line, ending each line with "\n"; "a\r\nb" becomes
     * "a\nb\n", and closes it. A read error is logged and the text read so far is returned.
     */
    public static String readStream(InputStream is) {
        InputStreamReader isr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String line = "";
        StringBuffer sb = new StringBuffer("");
        // Closing br also closes isr and the stream passed in, so callers must not use that stream
        // afterwards.
        try (BufferedReader br = new BufferedReader(isr)) {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
