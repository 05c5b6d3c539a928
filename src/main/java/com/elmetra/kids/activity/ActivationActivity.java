/*
 * Lets the user look up a SIM card by ICCID, either typed or scanned, and keeps a history of
 * looked-up ICCIDs in SPUtils storage. The input, delete, scan and find controls sit in a header
 * view of the list. The list data is a count row followed by the stored entries, so each data
 * position is one ahead of its iccidDataList index. getCard posts the ICCID as JSON, stores the
 * returned card info in Global.cardAuth and opens the payment or set-meal route depending on its
 * status. save and onItemChildClick keep storage, iccidDataList and the adapter in step, and
 * onResume rebuilds the list from storage.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.SearchIccidAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.IccidData;
import com.elmetra.kids.net.data.SumData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.socks.library.KLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/app/activation")
public
class ActivationActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener,
    EasyPermissions.PermissionCallbacks {
  /**
   * Request code passed to EasyPermissions when asking for the camera.
   */
  public static final int PERMISSION_CAMERA_CODE = 10003;
  private final static String PERMISSION_CAMERA_MSG = "此app需要获取摄像头权限";
  public final static String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.img_left)
  ImageView back;
  @BindView(R.id.content)
  LinearLayout content;
  /**
   * These header controls are found by hand in init, not by Butter Knife, because they live in the
   * layout inflated for the adapter header.
   */
  EditText inputEdit;
  ImageView delete;
  ImageView scan;
  Button find;
  SumData sumData;
  /**
   * Loaded from storage in onResume; index k matches adapter data position k+1 because the count
   * row takes position 0.
   */
  List<IccidData> iccidDataList;
  Unbinder unbinder;
  private SearchIccidAdapter searchIccidAdapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activation);
    unbinder = ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    init();
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.content:
        // Example: stored [A, B, C] shows as [count, A, B, C], so tapping B gives position 2 and
        // index 1.
        String i = iccidDataList.get(position - 1).iccid;

        KLog.a(i);
        // Looks the card up without saving; the reordering below runs at once, not after the
        // response.
        getCard(i, false);
        List<IccidData> iccids = SPUtils.getIcci();
        // Index of the stored entry equal to i; it stays 0 if none matches, and then the first
        // entry is the one moved.
        int l = 0;

        for (int m = 0; m < iccids.size(); m++) {
          if (iccids.get(m).iccid.equals(i)) {
            l = m;
            break;
          }
        }

        // Moves the entry to the front with a new month-day hour:minute stamp, giving [B, A, C] in
        // the example, and stores that order.
        IccidData iccidData = iccids.remove(l);
        iccidData.time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        iccids.add(0, iccidData);
        SPUtils.putIccid(iccids);
        // The adapter is rebuilt from the reordered entries, with a fresh count row put back at
        // position 0.
        searchIccidAdapter.replaceData(iccids);
        SumData sumData = new SumData();
        sumData.sum = iccids.size();
        searchIccidAdapter.addData(0, sumData);
        iccidDataList = iccids;
        if (inputEdit != null) {
          inputEdit.setText(i);
        }
        break;
      case R.id.delete:
        // Removes the row from the adapter, then the entry at position - 1 from the list and
        // storage. The count row at position 0 is then replaced with the new size.
        adapter.remove(position);
        KLog.a(iccidDataList);
        KLog.a(position);
        iccidDataList.remove(position - 1);
        SPUtils.putIccid(iccidDataList);
        SumData sum = new SumData();
        sum.sum = iccidDataList.size();
        searchIccidAdapter.setData(0, sum);//更新数量布局

        break;
    }
  }

  @OnClick(R.id.img_left) public void click(View v) {
    switch (v.getId()) {
      case R.id.img_left:
        finish();
        break;
    }
  }

  //获取卡信息，并按卡的状态跳转到对应页面
  public void getCard(String iccid, final boolean isSave) {
    // The body is a JSON object with a single iccid field, sent as application/json.
    Map<String, String> data = new HashMap<>();
    data.put("iccid", iccid);

    ObjectMapper objectMapper = new ObjectMapper();
    String requestBody = null;

    try {
      requestBody = objectMapper.writeValueAsString(data);
    } catch (IOException e) {
    }

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);

    ICardService iCardService = new CardService<>(ICardService.class)
        .method();
    iCardService.getCheck(body).compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<CardAuth>>(this) {
      @Override public void onNext(HttpResult<CardAuth> cardAuthHttpResult) {
        super.onNext(cardAuthHttpResult);
        KLog.a(cardAuthHttpResult);
        // State 1 marks a usable card; its data is then stored in Global.cardAuth.
        if (cardAuthHttpResult.state == 1) {
          Global.cardAuth = cardAuthHttpResult.getData();
          KLog.a("是不是手表：" + cardAuthHttpResult.getData().is_watch);
          KLog.a("是不是奇于：" + cardAuthHttpResult.getData().is_qiyu);
          // Status 1 and 2 both open the payment route with the ICCID and card info; any other
          // status opens the set-meal route with the same extras.
          if (cardAuthHttpResult.getData().status == 1) {
            KLog.a(cardAuthHttpResult.getData());
            ARouter.getInstance().build("/app/pay")
                .withString("iccid", cardAuthHttpResult.getData().iccid)
                .withParcelable("cardAuth", cardAuthHttpResult.getData())
                .navigation();
          } else if (cardAuthHttpResult.getData().status == 2) {
            ARouter.getInstance().build("/app/pay")
                .withString("iccid", cardAuthHttpResult.getData().iccid)
                .withParcelable("cardAuth", cardAuthHttpResult.getData())
                .navigation();
          } else {
            ARouter.getInstance().build("/app/setMeal").withParcelable("cardAuth", cardAuthHttpResult.getData()).withString("iccid",
                cardAuthHttpResult.getData().iccid).navigation();
          }

          // With isSave, the ICCID returned by the server is added to the history; save skips it
          // if it is already stored.
          if (isSave) {
            save(cardAuthHttpResult.getData().iccid);
          }
        }else {
          // Otherwise the server message is shown, with no navigation and no saving.
          ToastUtils.showToast(cardAuthHttpResult.getMsg());
        }
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.delete:
        inputEdit.setText("");
        break;
      case R.id.scan:
        // Without camera permission, EasyPermissions asks for it and onPermissionsGranted opens
        // the scanner; with permission, the scanner opens directly.
        if (!EasyPermissions.hasPermissions(this, PERMISSION_CAMERA)) {
          EasyPermissions.requestPermissions(this, PERMISSION_CAMERA_MSG, PERMISSION_CAMERA_CODE, PERMISSION_CAMERA);
        } else {
          // Started for result with IntentIntegrator's request code, so onActivityResult can parse
          // the scan.
          ARouter.getInstance().build("/app/scanIccid").navigation(this, IntentIntegrator.REQUEST_CODE);
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null for other request codes, which go to the superclass; a
    // result with null contents, such as a cancelled scan, does nothing.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      if (result.getContents() != null) {
        String iccid = result.getContents();
        // The scanned text is saved at once and then looked up with isSave true. The second save
        // finds the ICCID already stored and skips it, unless the server returns a different one.
        save(iccid);
        KLog.a(iccid);
        getCard(iccid, true);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  //保存之前判断iccid是否相同
  private void save(String iccid) {
    // Duplicates are checked against storage, but the new entry goes into iccidDataList, which
    // onResume loaded from that same storage.
    boolean isSame = false;
    List<IccidData> iccids = SPUtils.getIcci();
    for (IccidData iccidData : iccids) {
      if (iccidData.iccid.equals(iccid)) {
        isSame = true;
        break;
      }
    }
    if (!isSame) {
      String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
      IccidData iccidData = new IccidData();
      iccidData.time = time;
      iccidData.iccid = iccid;
      // New entries go to the front: index 0 of the list and adapter position 1, just after the
      // count row.
      iccidDataList.add(0, iccidData);
      SPUtils.putIccid(iccidDataList);
      searchIccidAdapter.addData(1, iccidData);
    }
  }

  @Override public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    ARouter.getInstance().build("/app/scanIccid").navigation(this, IntentIntegrator.REQUEST_CODE);
  }

  @Override protected void onResume() {
    super.onResume();

    // Reloaded on every resume, so the list matches storage each time the screen shows.
    iccidDataList = SPUtils.getIcci();

    sumData = new SumData();
    sumData.sum = iccidDataList.size();
    // A non-empty adapter is cleared first, so the count row and entries are not added twice; both
    // branches end as [count, entries].
    if (searchIccidAdapter.getData().size() > 0) {
      searchIccidAdapter.replaceData(new ArrayList<>());
      searchIccidAdapter.addData(sumData);
      searchIccidAdapter.addData(iccidDataList);
    } else {
      searchIccidAdapter.addData(sumData);
      searchIccidAdapter.addData(iccidDataList);
    }
    // Fills the input with the most recent ICCID, which is stored first.
    if (SPUtils.getIcci().size() > 0) {
      inputEdit.setText(SPUtils.getIcci().get(0).iccid);
    }
  }

  @Override public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

  }

  private void init() {
    title.setText("激活充值");
    back.setImageResource(R.mipmap.title_back);
    //recyclerView
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Starts empty; onResume fills it.
    searchIccidAdapter = new SearchIccidAdapter(null);
    searchIccidAdapter.setOnItemChildClickListener(this);
    // Inflated with content as parent for layout parameters only, then set as the adapter header.
    // It scrolls with the list and is not counted in data positions.
    View view = LayoutInflater.from(this).inflate(R.layout.item_activation_found, content, false);
    inputEdit = view.findViewById(R.id.input_code);
    delete = view.findViewById(R.id.delete);
    delete.setOnClickListener(this);
    scan = view.findViewById(R.id.scan);
    scan.setOnClickListener(this);
    find = view.findViewById(R.id.find);
    searchIccidAdapter.setHeaderView(view);
    recyclerView.setAdapter(searchIccidAdapter);

    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // The delete button is visible only while the input has text.
      @Override public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          delete.setVisibility(View.VISIBLE);
        } else {
          delete.setVisibility(View.GONE);
        }
      }
    });

    find.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Logs a usage event, then looks up the typed text and saves it to the history on success.
        YouMengUtils.onEvent(ActivationActivity.this, YouMengUtils.selectCard);
        String iccid = inputEdit.getText().toString();
        getCard(iccid, true);
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Runs after the superclass teardown and nulls the bound view fields.
    unbinder.unbind();
  }
}
