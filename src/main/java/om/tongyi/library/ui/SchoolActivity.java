/*
 * Lets the user pick a school from a searchable list and returns the choice to the caller. open
 * starts the activity for a result. onCreate builds a one-line-per-school list, runs a search with
 * an empty string and reruns the search on every text change in nameEt. loadData disposes the
 * previous search before calling AdminNetManager.showSchool, and each reply replaces the whole
 * list. Tapping a row returns that row's bean as "bean" with RESULT_OK and finishes.
 */
package om.tongyi.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class SchoolActivity extends BaseActivity {
    private CommonTitleBar titlebar;

    private RecyclerView recyclerView;
    private ArrayList<SchoolAddredssBean.ArrayBean> dataList;
    private CommonAdapter<SchoolAddredssBean.ArrayBean> adapter;
    private EditText nameEt;
    /**
     * Handle of the latest search, saved in onSubscribe so the next loadData can dispose it.
     */
    private Disposable search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        initView();
        titlebar.getCenterTextView().setText("搜索学校");
        // The left title-bar text closes the screen without calling setResult.
        titlebar.getLeftTextView().setOnClickListener(v -> finish());

        dataList = new ArrayList<>();
        // Uses the platform's simple_list_item_1 row and shows only sch_name in text1.
        adapter = new CommonAdapter<SchoolAddredssBean.ArrayBean>(this, android.R.layout.simple_list_item_1, dataList) {
            @Override
            protected void convert(ViewHolder holder, SchoolAddredssBean.ArrayBean o, int position) {
                holder.setText(android.R.id.text1, o.getSch_name());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches after every edit, deletions included; each new edit disposes the search
                // still running.
                loadData(s.toString());
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // putExtra accepts this bean, which requires SchoolAddredssBean.ArrayBean to be
                // Serializable or Parcelable.
                intent.putExtra("bean", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The first search runs with an empty string, before any text is typed.
        loadData("");
    }

    private void loadData(String s) {
        // Only the newest text's answer may fill the list, so the search before it is dropped.
        if (search != null) {
            search.dispose();
        }
        // The request runs on an io thread and replies come back on the main thread, where
        // dataList is changed.
        AdminNetManager.showSchool(s).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindUntilOnDestoryEvent()).subscribe(new CommonObserver2<SchoolAddredssBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the Disposable so the next loadData can dispose this search;
                // super.onSubscribe is not called.
                search = d;
            }

            @Override
            public void onSuccess(SchoolAddredssBean value) {
                // A null reply or null array leaves the current list as it was, while an empty
                // array clears it.
                if (value != null) {
                    if (value.getArray() != null) {
                        List<SchoolAddredssBean.ArrayBean> array = value.getArray();
                        dataList.clear();
                        dataList.addAll(array);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.recyclerView);
        nameEt = findViewById(R.id.nameEt);
    }

    /**
     * The chosen school comes back to the activity's onActivityResult under this request code.
     */
    public static void open(Activity activity, int requestCode) {
        // The caller chooses requestCode and gets the result under it, with the bean in the "bean"
        // extra.
        activity.startActivityForResult(new Intent(activity, SchoolActivity.class), requestCode);
    }
}
