/*
 * Provides a search box with an autocomplete dropdown of country entries. Each change of text runs
 * ArrayFilter, which hands the view's hintDatas and the typed text to the ISearchViewCallback,
 * keeps at most maxHintCount results, and publishes them to SearchAdapter as the dropdown rows.
 * Picking a row passes the chosen object back to the same callback through onSelectItem. The
 * filter reads hintDatas and maxHintCount from the view each time it runs, so changes through
 * their setters apply on the next keystroke. A callback needs to be set before the user types,
 * because filtering calls it without a null check.
 */
package io.drew.education.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import io.drew.education.R;
import io.drew.education.service.bean.response.Country;
import io.drew.education.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends RelativeLayout {

    /**
     * Hint data passed to the filter, entries shown in the dropdown and the upper limit on their
     * number.
     */
    protected AppCompatAutoCompleteTextView tv_edit;
    protected ImageView iv_search, iv_delete;
    protected LinearLayout line_bg;
    protected SearchAdapter searchAdapter;
    protected List hintDatas;
    protected String hint;
    protected int maxHintCount = 10;
    protected ISearchViewCallback searchViewCallback;

    /**
     * Called once from the four-argument constructor, which the other constructors chain into, so
     * every instance inflates the layout and wires its listeners here.
     */
    protected void initCustomView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.control_searchview, this);

        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setVisibility(GONE);

        tv_edit = findViewById(R.id.tv_edit);
        line_bg = findViewById(R.id.line_bg);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        // hint has no initial value, so this call changes nothing at construction time; setHint
        // called later applies the stored hint.
        setHint(hint);
        iv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_edit.setFocusable(true);
                tv_edit.setFocusableInTouchMode(true);
                tv_edit.requestFocus();
                // The soft keyboard is shown only after the field has been made focusable and
                // given focus, so a tap on the search icon starts typing.
                InputMethodManager imm = (InputMethodManager) tv_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tv_edit, 0);
            }
        });

        tv_edit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible exactly while the field holds text; clearing the text
                // through the delete icon triggers this listener again and hides it.
                if (tv_edit.length() > 0) {
                    iv_delete.setVisibility(VISIBLE);
                } else {
                    iv_delete.setVisibility(GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

        });

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_edit.setText("");
            }
        });
        ArrayFilter arrayFilter = new ArrayFilter(this, new ArrayFilter.IArrayFilter() {
            @Override
            public void onPublishResults(List filteredData) {
                searchAdapter.setFilteredData(filteredData);
            }

            @Override
            public List filterHintDatas(List hintDatas, String search) {
                return searchViewCallback.filterHintDatas(hintDatas, search);
            }
        });

        searchAdapter = new SearchAdapter(this, arrayFilter);

        tv_edit.setAdapter(searchAdapter);

        tv_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that ClickUtils.isFastClick reports as too quick are dropped, so a double
                // tap does not select twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                Object object = searchAdapter.getItem(position);
                if (searchViewCallback != null) {
                    searchViewCallback.onSelectItem(object);
                }
            }
        });
    }

    /**
     * The four-argument RelativeLayout constructor used here requires API 21 or later.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCustomView(context);

    }

    public void setMaxHintCount(int maxHintCount) {
        this.maxHintCount = maxHintCount;
    }

    public void setHintDatas(List hintDatas) {
        this.hintDatas = hintDatas;
    }

    public void setSearchViewCallback(ISearchViewCallback searchViewCallback) {
        this.searchViewCallback = searchViewCallback;
    }

    public String getSearchText() {
        return tv_edit.getText().toString();
    }

    public interface ISearchViewCallback {

        void onSelectItem(Object object);

        List filterHintDatas(List hintDatas, String search);
    }

    /**
     * Holds the latest filtered list and renders each entry as a Country row; a null list counts
     * as zero rows.
     */
    private static class SearchAdapter extends BaseAdapter implements Filterable {


        private List filteredData;
        private Filter filter;
        private SearchView searchView;

        public SearchAdapter(final SearchView searchView, Filter filter) {
            this.filter = filter;
            this.searchView = searchView;
        }

        public int getCount() {
            return filteredData == null ? 0 : filteredData.size();
        }

        public Object getItem(int position) {
            return filteredData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(searchView.getContext(), R.layout.item_filter_contry, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country country = (Country) getItem(position);
            // A row reads the name, three spaces, a plus sign and the code; for name "France" and
            // code "33" it shows "France   +33".
            holder.tv_content.setText(country.name + "   +" + country.code);
            return convertView;
        }

        public Filter getFilter() {
            return filter;
        }


        public void setFilteredData(List filteredData) {
            this.filteredData = filteredData;
            // A null or empty result marks the data invalid; any other result reports a normal
            // change so the rows are rebuilt.
            if (filteredData == null || filteredData.size() <= 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs filtering through the Android Filter machinery: performFiltering runs on a worker
     * thread and publishResults on the UI thread.
     */
    private static class ArrayFilter extends Filter {
        private IArrayFilter iArrayFilter;
        private SearchView searchView;

        public ArrayFilter(SearchView searchView, IArrayFilter iArrayFilter) {
            this.searchView = searchView;
            this.iArrayFilter = iArrayFilter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            List list = iArrayFilter.filterHintDatas(searchView.hintDatas, prefix.toString());
            // For 25 matches and maxHintCount 10, only the first 10 are kept; new ArrayList copies
            // them so the results are not a view over the callback's list.
            if (list.size() > searchView.maxHintCount) {
                list = new ArrayList(list.subList(0, searchView.maxHintCount));
            }

            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            List values = (List) filterResults.values;

            iArrayFilter.onPublishResults(values);

        }

        interface IArrayFilter {

            void onPublishResults(List filteredData);

            List filterHintDatas(List hintDatas, String search);
        }
    }

    private static class ViewHolder {
        public TextView tv_content;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (tv_edit != null && hint != null) {
            tv_edit.setHint(hint);
        }
    }


    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

}
