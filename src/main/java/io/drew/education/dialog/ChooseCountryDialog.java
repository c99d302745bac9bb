/*
 * Shows a full-screen dialog for picking a phone calling code. The constructor builds one Country
 * entry per supported ISO region, named in the app's current locale, plus an entry for the
 * detected current region. initListView then sorts and groups that list for the RecyclerView and
 * the letter index. initSearchView wires the search box to an unsorted snapshot of the same
 * entries. A pick from either the list or the search suggestions dismisses the dialog and passes
 * the numeric code to the OnCheckedListener.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.drew.base.CommonUtil;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.adapters.CountriesAdapter;
import io.drew.education.logic.LocaleMan;
import io.drew.education.service.bean.response.Country;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.Cn2Spell;
import io.drew.education.util.StringUtil;
import io.drew.education.view.IndexControl;
import io.drew.education.view.LetterIndexView;
import io.drew.education.view.SearchView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Country objects are shared between countries and originalCountries, so headers and tempInt
 * values written through one list are seen through the other.
 */
public class ChooseCountryDialog extends Dialog {

    private RelativeLayout relay_back;
    private SearchView searchView;
    private TextView title;
    private RecyclerView recycle_view;
    /**
     * Entry for the detected region, shown first in the list; it stays null when that region has
     * no calling code.
     */
    private Country defaultCountry;
    private TextView tv_hint;
    private LetterIndexView liv_letters;
    private List<Country> hotCountry;
    /**
     * The list handed to the adapter. After initListView it holds the default entry (if any), then
     * the popular entries, then every supported region sorted by name.
     */
    private List<Country> countries;
    /**
     * Snapshot of the supported regions, used as the search source.
     */
    private List<Country> originalCountries;
    private OnCheckedListener listener;
    private Context mContext;

    public ChooseCountryDialog(Context context, OnCheckedListener listener) {
        super(context, R.style.dialogFullScreen);

        mContext = context;

        this.listener = listener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_country, null);
        relay_back = (RelativeLayout) view.findViewById(R.id.relay_back);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setHint(StringUtil.getTranslate(R.string.search_country_hint));
        title = (TextView) view.findViewById(R.id.title);
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        liv_letters = (LetterIndexView) view.findViewById(R.id.liv_letters);
        title.setVisibility(View.VISIBLE);
        title.setText(StringUtil.getTranslate(R.string.choose_phone_belongs));

        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

        // On a new instance hotCountry is still null here, so the popular list is built once per
        // dialog.
        if (hotCountry == null) {
            hotCountry = getHotCountry();
        }
        List<Country> allCountries = new ArrayList<>();

        String[] countries = Locale.getISOCountries();

        // Only regions that LocaleUtil reports as supported become entries. code is the calling
        // code as a decimal string, name is the region's display name in the current app locale,
        // and shortName is the two-letter ISO code.
        for (String es : countries) {
            if (LocaleUtil.isSupportCountry(es)) {
                Locale locale = new Locale("", es);
                int code = LocaleUtil.getCountryCodeForRegion(locale.getCountry());

                Country element = new Country(code + "", locale.getDisplayName(LocaleMan.getInstance().getCurrentLocale()));
                element.shortName = locale.getCountry();
                allCountries.add(element);
            }
        }

        this.countries = allCountries;

        // Copied before initListView sorts countries and prepends entries to it, so search
        // suggestions cover only the regions themselves, in ISO order.
        this.originalCountries = new ArrayList<>(this.countries);

        // 获取当前国家代码
        String country = CommonUtil.getCountryCodeMoreAccurate();  // 高准确度

        // A result of 0 means no calling code was found for the detected region, so no default
        // entry is created.
        int regionCode = LocaleUtil.getCountryCodeForRegion(country);
        if (regionCode != 0) {
            String name = CommonUtil.getCountryNameByCountryCode(country, LocaleMan.getInstance().getCurrentLocale());
            defaultCountry = new Country(regionCode + "", name);
            defaultCountry.shortName = country;
            defaultCountry.header = LocaleUtil.getTranslate(R.string.current_region);
            defaultCountry.isDefault = true;
        }

        // initListView reads hotCountry and defaultCountry, so both must be set before it runs.
        initListView();
        initSearchView();

    }

    /**
     * Sorts the regions and assigns section headers, recording where each letter section starts.
     * It then prepends the popular and default entries and binds the adapter and the letter index.
     */
    private void initListView() {
        CountriesAdapter adapter;
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);

        // 按当前语言的排序规则排序
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                // Collation follows the app locale rather than raw char order, so names sort by
                // the current language's rules instead of by UTF-16 code values.
                Collator c = Collator.getInstance(LocaleMan.getInstance().getCurrentLocale());
                return c.compare(o1.name, o2.name);
            }
        });

        // Maps each letter A to Z to the index of its first entry in the sorted list; letters with
        // no entry are absent.
        Map<String, Integer> letters = new HashMap<>();
        String contry = LocaleMan.getInstance().getCurrentLocale().getCountry();
        String lang = LocaleMan.getInstance().getCurrentLocale().getLanguage();

        // Grouping applies only when the locale's country is CN (headers come from
        // Cn2Spell.getFirstSpell of the name) or the language is en (headers come from the first
        // character of the name). CN takes precedence when both hold.
        boolean isAphabet = false;
        boolean isCN = false;
        if (contry.equals("CN")) {
            isCN = true;
        }

        if (lang.equals("en")) {
            isAphabet = true;
        }

        // Otherwise there are no letter groups: only the first sorted entry gets the "all" header,
        // and the letter index is hidden further down.
        if (!isCN && !isAphabet) {
            Country first = countries.get(0);
            first.header = LocaleUtil.getTranslate(R.string.all);
        } else {
            // 对列表进行分组，记录每个字母分组的起始位置
            for (int i = 0; i < countries.size(); i++) {

                if (isCN) {
                    String header = Cn2Spell.getFirstSpell(countries.get(i).name);
                    countries.get(i).header = header;
                } else if (isAphabet) {
                    // Takes the first character as it is, so only names starting with an uppercase
                    // A to Z give a header that the switch below records.
                    countries.get(i).header = countries.get(i).name.substring(0, 1);
                }

                // Only the first index for each letter is kept, and because the list is sorted
                // that is where the section starts. For example, if entries 0 to 2 start with A
                // and entry 3 with B, letters holds A=0 and B=3. Headers outside A to Z match no
                // case and are not indexed.
                switch (countries.get(i).header) {
                    case "A":
                        if (!letters.containsKey("A")) {
                            letters.put("A", i);
                        }
                        break;
                    case "B":
                        if (!letters.containsKey("B")) {
                            letters.put("B", i);
                        }
                        break;
                    case "C":
                        if (!letters.containsKey("C")) {
                            letters.put("C", i);
                        }
                        break;
                    case "D":
                        if (!letters.containsKey("D")) {
                            letters.put("D", i);
                        }
                        break;
                    case "E":
                        if (!letters.containsKey("E")) {
                            letters.put("E", i);
                        }
                        break;
                    case "F":
                        if (!letters.containsKey("F")) {
                            letters.put("F", i);
                        }
                        break;
                    case "G":
                        if (!letters.containsKey("G")) {
                            letters.put("G", i);
                        }
                        break;
                    case "H":
                        if (!letters.containsKey("H")) {
                            letters.put("H", i);
                        }
                        break;
                    case "I":
                        if (!letters.containsKey("I")) {
                            letters.put("I", i);
                        }
                        break;
                    case "J":
                        if (!letters.containsKey("J")) {
                            letters.put("J", i);
                        }
                        break;
                    case "K":
                        if (!letters.containsKey("K")) {
                            letters.put("K", i);
                        }
                        break;
                    case "L":
                        if (!letters.containsKey("L")) {
                            letters.put("L", i);
                        }
                        break;
                    case "M":
                        if (!letters.containsKey("M")) {
                            letters.put("M", i);
                        }
                        break;
                    case "N":
                        if (!letters.containsKey("N")) {
                            letters.put("N", i);
                        }
                        break;
                    case "O":
                        if (!letters.containsKey("O")) {
                            letters.put("O", i);
                        }
                        break;
                    case "P":
                        if (!letters.containsKey("P")) {
                            letters.put("P", i);
                        }
                        break;
                    case "Q":
                        if (!letters.containsKey("Q")) {
                            letters.put("Q", i);
                        }
                        break;
                    case "R":
                        if (!letters.containsKey("R")) {
                            letters.put("R", i);
                        }
                        break;
                    case "S":
                        if (!letters.containsKey("S")) {
                            letters.put("S", i);
                        }
                        break;
                    case "T":
                        if (!letters.containsKey("T")) {
                            letters.put("T", i);
                        }
                        break;
                    case "U":
                        if (!letters.containsKey("U")) {
                            letters.put("U", i);
                        }
                        break;
                    case "V":
                        if (!letters.containsKey("V")) {
                            letters.put("V", i);
                        }
                        break;
                    case "W":
                        if (!letters.containsKey("W")) {
                            letters.put("W", i);
                        }
                        break;
                    case "X":
                        if (!letters.containsKey("X")) {
                            letters.put("X", i);
                        }
                        break;
                    case "Y":
                        if (!letters.containsKey("Y")) {
                            letters.put("Y", i);
                        }
                        break;
                    case "Z":
                        if (!letters.containsKey("Z")) {
                            letters.put("Z", i);
                        }
                        break;
                }

            }// end for
        }

        // The letter positions were counted before this insert, so they refer to the sorted
        // regions and not to the final adapter positions.
        countries.addAll(0, hotCountry);   // 顶部添加热门国家，分组后添加

        if (defaultCountry != null) {
            // Inserted after the popular entries so that it ends up at index 0. With a default
            // entry, the popular entries occupy indexes 1 to 12 and the first sorted region is at
            // 13.
            countries.add(0, defaultCountry);
        }

        adapter = new CountriesAdapter(mContext, R.layout.item_country, countries);
        recycle_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores repeated taps that ClickUtils reports as fast clicks.
                if (ClickUtils.isFastClick(view)) return;
                // 返回区号
                dismiss();
                // The dialog is dismissed before the listener is notified. Every code string here
                // is built from an int or a numeric literal, so parseInt receives digits.
                if (ChooseCountryDialog.this.listener != null) {
                    ChooseCountryDialog.this.listener.onChecked(Integer.parseInt(countries.get(position).code));
                }

            }
        });

        // IndexControl receives the letter map and the popular list alongside the layout manager
        // and adapter that scroll the list.
        if (isAphabet || isCN) {
            liv_letters.setVisibility(View.VISIBLE);
            IndexControl control = new IndexControl(layoutManager, adapter, liv_letters, tv_hint, letters, hotCountry);

        } else {
            // INVISIBLE rather than GONE keeps the index view's space in the layout.
            liv_letters.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Feeds originalCountries to the search box and supplies the filtering and selection
     * callbacks.
     */
    private void initSearchView() {
        searchView.setHintDatas(originalCountries);

        searchView.setSearchViewCallback(new SearchView.ISearchViewCallback() {
            @Override
            public List filterHintDatas(List hintDatas, String filterText) {

                List<Country> filterDatas = new ArrayList<>();

                for (Country country : (List<Country>) hintDatas) {
                    // tempInt holds the match position: the index of filterText in the code, or
                    // failing that in the name, or -1 if neither matches. Matching is
                    // case-sensitive. For example, the filter "86" gives code "86" position 0 and
                    // code "886" position 1.
                    country.tempInt = -1;
                    // 先匹配区号，再匹配名称，记录匹配位置用于排序
                    country.tempInt = country.code.indexOf(filterText);
                    if (country.tempInt < 0) {
                        country.tempInt = country.name.indexOf(filterText);
                    }

                    if (country.tempInt >= 0) {
                        filterDatas.add(country);
                    }
                }

                // Sorting by ascending match position puts prefix matches first. Collections.sort
                // is stable, so ties keep their ISO order from originalCountries.
                Collections.sort(filterDatas, new Comparator<Country>() {
                    @Override
                    public int compare(Country o1, Country o2) {
                        return o1.tempInt - o2.tempInt;
                    }
                });

                // Returns at most 10 suggestions; when there are more, a subList view of
                // filterDatas is returned.
                if (filterDatas.size() < 10) {

                    return filterDatas;
                } else {
                    return filterDatas.subList(0, 10);
                }

            }

            @Override
            public void onSelectItem(Object item) {
                // Uploads a click log keyed by the search view's id and this class name, with the
                // typed text stored under "input".
                ArrayMap<String, Object> values = new ArrayMap<>();
                values.put("input", searchView.getSearchText());
                AliyunLogHelper.getInstance().uploadClickViewLog(searchView.getId(), ChooseCountryDialog.this.getClass().getName(), values);

                dismiss();

                // The suggestion items come from originalCountries, so the cast to Country holds.
                Country location = (Country) item;

                if (ChooseCountryDialog.this.listener != null) {
                    ChooseCountryDialog.this.listener.onChecked(Integer.parseInt(location.code));
                }

            }
        });
    }

    /**
     * Builds twelve fixed popular entries, each with a literal calling code, a translated name and
     * the shared "popular" header. Unlike the generated entries, these have no shortName.
     */
    private List<Country> getHotCountry() {
        List<Country> list = new ArrayList<>();
        list.add(new Country("86", StringUtil.getTranslate(R.string.china)));
        list.add(new Country("60", StringUtil.getTranslate(R.string.malaysia)));
        list.add(new Country("886", StringUtil.getTranslate(R.string.taiwan)));
        list.add(new Country("1", StringUtil.getTranslate(R.string.united_states)));
        list.add(new Country("852", StringUtil.getTranslate(R.string.hongkong)));
        list.add(new Country("65", StringUtil.getTranslate(R.string.singapore)));
        list.add(new Country("33", StringUtil.getTranslate(R.string.france)));
        list.add(new Country("61", StringUtil.getTranslate(R.string.australia)));
        list.add(new Country("62", StringUtil.getTranslate(R.string.indonesia)));
        list.add(new Country("44", StringUtil.getTranslate(R.string.england)));
        list.add(new Country("39", StringUtil.getTranslate(R.string.italy)));
        list.add(new Country("853", StringUtil.getTranslate(R.string.macao)));
        String popular = StringUtil.getTranslate(R.string.popular);
        for (Country ele : list) {
            ele.header = popular;
        }
        return list;
    }


    /**
     * Receives the chosen calling code as an int, for example 86 for the first popular entry.
     */
    public interface OnCheckedListener {
        void onChecked(int code);
    }
}
