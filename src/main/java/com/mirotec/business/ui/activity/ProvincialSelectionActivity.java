/*
 * Lets the user pick a province and then a city from a region tree fetched from the server, and
 * returns that choice to the calling screen. initView reads any earlier selection from the
 * launching intent, sends the CITY request and binds the adapter to the shared datas list. The
 * reply arrives in handleMessageImpl under what 100064, which fills datas with provinces and, on
 * the first success only, restores the earlier city. Item taps and the three header tabs then swap
 * datas between levels, using currentlySelected and the three position fields as shared state that
 * the adapter receives through initState before each refresh. Picking a city or pressing complete
 * sets RESULT_OK with the positions, a joined name and the city id, while shut-down sets
 * RESULT_CANCELED with the positions only.
 */
package com.mirotec.business.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.ProvincialSelectionAdapter;
import com.mirotec.business.model.CityList;
import com.mirotec.business.model.ProvincialSelectionInfo;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvincialSelectionActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.txt_province)
    TextView txt_province;
    @Bind(R.id.txt_city)
    TextView txt_city;
    @Bind(R.id.txt_area)
    TextView txt_area;
    @Bind(R.id.txt_shut_down)
    TextView txt_shut_down;
    @Bind(R.id.mrv)
    RecyclerView mrv;

    /**
     * Holds a reference to datas, so every change to that list becomes visible after
     * notifyDataSetChanged.
     */
    ProvincialSelectionAdapter provincialSelectionAdapter;
    LinearLayoutManager mLayoutManagerFalse;
    /**
     * Empty until the CITY reply is parsed and then replaced as a whole; every read uses element
     * 0, whose city list is the province level.
     */
    private List<ProvincialSelectionInfo> provincialSelectionInfos = new ArrayList<>();
    /**
     * The single list behind the adapter; it is always refilled in place with clear and addAll,
     * never reassigned, so the adapter keeps seeing the same object.
     */
    private List<CityList> datas = new ArrayList<>();
    /**
     * 当前选中哪个
     */
    private int currentlySelected = 1;
    /**
     * 省
     */
    private int provincePosition = -1;
    /**
     * 市
     */
    private int cityPosition = -1;
    /**
     * 区
     */
    private int areaPosition = -1;

    /**
     * Makes the intent's earlier selection apply only on the first successful reply, not on any
     * later one.
     */
    private boolean selectionRestored = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_provincial_selection;
    }

    @Override
    protected void initView() {
        super.initView();

        Intent intent = getIntent();
        // Defaults of 1 for the level and -1 for each position mean that nothing was chosen
        // before.
        currentlySelected = intent.getIntExtra("currentlySelected", 1);
        provincePosition = intent.getIntExtra("provincePosition", -1);
        cityPosition = intent.getIntExtra("cityPosition", -1);
        areaPosition = intent.getIntExtra("areaPosition", -1);


        // The reply is handled in handleMessageImpl under what 100064, which fills the province
        // list.
        httpCity();


        provincialSelectionAdapter = new ProvincialSelectionAdapter(this, datas);
        mLayoutManagerFalse = new LinearLayoutManager(this);
        mrv.setLayoutManager(mLayoutManagerFalse);
        mrv.setAdapter(provincialSelectionAdapter);
        // datas is cleared first, and the branch for the current level refills it for the level
        // shown next.
        provincialSelectionAdapter.setOnItemClickListener(new ProvincialSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                datas.clear();
                // Province level: tapping position 4 stores provincePosition 4, loads province 4's
                // cities, puts its name on the province tab and shows the city tab as "请选择". It
                // also hides the area tab and resets the city and area positions to -1, because
                // those belonged to the former province.
                if (currentlySelected == 1) {
                    currentlySelected = 2;
                    provincePosition = position;
                    datas.addAll(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild());
                    txt_province.setText(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getName() + "");
                    initHead();
                    txt_city.setText("请选择");
                    txt_city.setVisibility(View.VISIBLE);
                    txt_area.setVisibility(View.GONE);
                    cityPosition = -1;
                    areaPosition = -1;
                } else if (currentlySelected == 2) {
                    // City level: a tap ends the selection at once. The result carries the
                    // province and city names joined by three spaces and the city's id, then the
                    // activity finishes.
                    cityPosition = position;
                    datas.addAll(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild());
                    txt_city.setText(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getName() + "");
                    initHead();
                    Intent iResult = new Intent();
                    iResult.putExtra("currentlySelected", currentlySelected);
                    iResult.putExtra("provincePosition", provincePosition);
                    iResult.putExtra("cityPosition", cityPosition);
                    iResult.putExtra("areaPosition", areaPosition);
                    iResult.putExtra("name", provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getName() + "   " + provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getName());
                    iResult.putExtra("id", provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getCity_id());
                    setResult(RESULT_OK, iResult);
                    finish();
                } else if (currentlySelected == 3) {

                }
                // The adapter gets the level and all positions before the refresh so it can mark
                // the chosen row.
                provincialSelectionAdapter.initState(currentlySelected, provincePosition, cityPosition, areaPosition);
                provincialSelectionAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The three tabs let the user jump back to a level without losing the stored positions.
        txt_province.setOnClickListener(this);
        txt_city.setOnClickListener(this);
        txt_area.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        txt_complete.setOnClickListener(this);
        txt_shut_down.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the province list again and keeps provincePosition, cityPosition and
            // areaPosition as they are.
            case R.id.txt_province: {
                currentlySelected = 1;
                datas.clear();
                datas.addAll(provincialSelectionInfos.get(0).getCity_list());
                provincialSelectionAdapter.initState(currentlySelected, provincePosition, cityPosition, areaPosition);
                provincialSelectionAdapter.notifyDataSetChanged();
                initHead();
            }
            break;
            // Indexes by provincePosition, so it needs a province to have been chosen
            // (provincePosition of 0 or more).
            case R.id.txt_city: {
                currentlySelected = 2;
                datas.clear();
                datas.addAll(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild());
                provincialSelectionAdapter.initState(currentlySelected, provincePosition, cityPosition, areaPosition);
                provincialSelectionAdapter.notifyDataSetChanged();
                initHead();
            }
            break;
            // Needs both provincePosition and cityPosition to be 0 or more, because it reads the
            // chosen city's child list.
            case R.id.txt_area: {
                currentlySelected = 3;
                datas.clear();
                datas.addAll(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getChild());
                provincialSelectionAdapter.initState(currentlySelected, provincePosition, cityPosition, areaPosition);
                provincialSelectionAdapter.notifyDataSetChanged();
                initHead();
            }
            break;
            // Succeeds only once a city is chosen (cityPosition not -1) and builds the same result
            // as a city tap; otherwise it shows a toast asking for a full province and city.
            case R.id.txt_complete: {
                if (cityPosition != -1) {
                    Intent iResult = new Intent();
                    iResult.putExtra("currentlySelected", currentlySelected);
                    iResult.putExtra("provincePosition", provincePosition);
                    iResult.putExtra("cityPosition", cityPosition);
                    iResult.putExtra("areaPosition", areaPosition);
                    iResult.putExtra("name", provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getName() + "   " + provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getName());
                    iResult.putExtra("id", provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getCity_id());
                    setResult(RESULT_OK, iResult);
                    finish();
                } else {
                    PromptUtils.showToast("请选择完整的省市！");
                }
            }
            break;
            // Cancels but still returns the four state values, with no name or id.
            case R.id.txt_shut_down: {
                Intent i = new Intent();
                i.putExtra("currentlySelected", currentlySelected);
                i.putExtra("provincePosition", provincePosition);
                i.putExtra("cityPosition", cityPosition);
                i.putExtra("areaPosition", areaPosition);
                setResult(RESULT_CANCELED, i);

                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Once the window is attached, it re-lays out the decor view to fill the whole screen,
        // anchored at top-left, through the window manager.
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        // 设置重力
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindowManager().updateViewLayout(view, lp);
    }

    /**
     * Resets all three tabs to black text with no background, then highlights the tab for
     * currentlySelected with the accent colour and selection drawable. Any other value leaves all
     * three tabs plain. Each setText call puts back the text the tab already had.
     */
    public void initHead() {
        txt_province.setTextColor(getResources().getColor(R.color.black));
        txt_province.setText(txt_province.getText().toString());
        txt_city.setTextColor(getResources().getColor(R.color.black));
        txt_city.setText(txt_city.getText().toString());
        txt_area.setTextColor(getResources().getColor(R.color.black));
        txt_area.setText(txt_area.getText().toString());
        txt_province.setBackground(null);
        txt_city.setBackground(null);
        txt_area.setBackground(null);

        if (currentlySelected == 1) {
            txt_province.setTextColor(getResources().getColor(R.color.COLOR00A2F4));
            txt_province.setBackground(getResources().getDrawable(R.drawable.area_selection_bg));
        } else if (currentlySelected == 2) {
            txt_city.setTextColor(getResources().getColor(R.color.COLOR00A2F4));
            txt_city.setBackground(getResources().getDrawable(R.drawable.area_selection_bg));
        } else if (currentlySelected == 3) {
            txt_area.setTextColor(getResources().getColor(R.color.COLOR00A2F4));
            txt_area.setBackground(getResources().getDrawable(R.drawable.area_selection_bg));
        }
    }


    /**
     * 区域
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // Matches the request code given in httpCity; mCommonData is the parsed reply that
            // CommonProcess holds.
            case 100064: {
                if (CommonProcess.mCommonData != null) {
                    // Status 1 is success; otherwise the first error message is shown if the error
                    // list is not empty.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Parses the data as a list of ProvincialSelectionInfo through a Gson
                        // TypeToken, then lists that reply's provinces.
                        provincialSelectionInfos = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<ProvincialSelectionInfo>>() {
                        }.getType());
                        datas.clear();
                        datas.addAll(provincialSelectionInfos.get(0).getCity_list());
                        provincialSelectionAdapter.notifyDataSetChanged();

                        // Runs once. If the intent carried a city, the list switches to that
                        // province's cities and both tabs are labelled. For example,
                        // provincePosition 2 and cityPosition 5 give datas set to province 2's
                        // cities and the city tab showing city 5's name, with currentlySelected
                        // taken from the intent.
                        if (!selectionRestored) {
                            selectionRestored = true;
                            if (cityPosition != -1) {
                                datas.clear();
                                txt_province.setText(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getName() + "");
                                datas.addAll(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild());
                                txt_city.setVisibility(View.VISIBLE);
                                txt_city.setText(provincialSelectionInfos.get(0).getCity_list().get(provincePosition).getChild().get(cityPosition).getName() + "");
                                initHead();
                                provincialSelectionAdapter.initState(currentlySelected, provincePosition, cityPosition, areaPosition);
                                provincialSelectionAdapter.notifyDataSetChanged();
                            }
                        }

                    } else if (CommonProcess.mCommonData.getError().size() > 0) {
                        // Appending an empty string turns the first error entry into text for the
                        // toast.
                        PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 城市
     */
    public void httpCity() {
        try {
            showCommonProgressDialog(false);

            // The map is sent empty, so the request has no parameters beyond what
            // HttpCrypto.httpMapData adds.
            Map<String, String> map = new HashMap<String, String>();

            // The reply goes to mHandler with what 100064, which routes it to handleMessageImpl.
            mHttpWrapper.post(Config.Url.CITY, HttpCrypto.httpMapData(map), mHandler, 100064);
        } catch (Exception ex) {
            ex.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取地区失败！");
        }
    }
}
