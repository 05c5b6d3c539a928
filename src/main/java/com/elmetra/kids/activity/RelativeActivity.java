package com.elmetra.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.RxBus;
import com.elmetra.kids.adapter.RelativeAdapter;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of relations to pick from; a choice is posted on RxBus as a RelativeData and the screen
 * closes.
 */
@Route(path = "/app/relative")
public class RelativeActivity extends BaseActivity implements DialogUtils.OnDialogClick {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.tv_left)
    TextView left_tv;
    List<RelativeData> relativeData;
    RelativeAdapter relativeAdapter;
    String name=null;
    private DialogUtils dialogUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relative);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }

    @OnClick(value = {R.id.img_left}) public void click(View v){
        if(v.getId()==R.id.img_left){
            finish();
        }
    }
    @Override
    public void dialogData(Object data) {
        // The dialog is expected to hand back a String; any other type makes this cast throw.
        name= (String) data;
        // A typed relation has no picture, so it is posted with image id 0.
        RxBus.getInstance().post(new RelativeData(0, name,null));
        finish();

    }

    @Override
    public void dialogViewClick(View v,Object data) {
    }


    private void init(){
        dialogUtils=new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        left.setImageResource(R.mipmap.title_back);
        title.setText(getString(R.string.tv_select_relative));
        relativeData=new ArrayList<>();
        String[] relative=getResources().getStringArray(R.array.relative);
        // Icons pair with R.array.relative by position, so both must stay in the same order. The
        // string array may hold at most ten entries or mipmaps[i] runs out of bounds.
        int[]  mipmaps={R.mipmap.father,R.mipmap.mother,R.mipmap.grandfa,R.mipmap.grandma,
                R.mipmap.grandfather,R.mipmap.grandmother,R.mipmap.brother,R.mipmap.sister,R.mipmap.teacher,R.mipmap.customer};
        for(int i=0;i<relative.length;i++){
            relativeData.add(new RelativeData(mipmaps[i],relative[i], null));
        }
        relativeAdapter=new RelativeAdapter(R.layout.item_relative);
        relativeAdapter.addData(relativeData);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(relativeAdapter);
        relativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the last item lets the user type a custom relation
                if(position==adapter.getItemCount()-1){
                    dialogUtils.dialogWrite(RelativeActivity.this);
                }else {
                    // Adapter positions match relativeData because the adapter was filled from
                    // that list in the same order.
                    RxBus.getInstance().post(relativeData.get(position));
                    finish();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
