/*
 * Picks the app's UI language from a fixed table of three locales (simplified Chinese, English,
 * traditional Chinese) and applies it to resources and contexts. setupLocale reads the saved
 * language name, or the device default, and maps it to a table locale. It stores that locale in
 * currentLocale, which updateResources, onConfirgrationChanged and the picker dialog all read
 * afterwards. Choosing a language in the dialog saves its name and restarts the app, so the choice
 * takes effect on the next setupLocale call.
 */
package io.drew.education.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baoyz.actionsheet.ActionSheet;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleMan {

    /**
     * Pairs a locale with the short name that is saved in storage and matched by
     * getLocaleByLanguage, such as "zh-TW".
     */
    private static class LanguageInfo {
        public Locale locale;
        public String languageName;

        public LanguageInfo(Locale locale, String languageName) {
            this.locale = locale;
            this.languageName = languageName;
        }
    }

    private Locale currentLocale;
    private static LocaleMan s_instance = new LocaleMan();

    public static LocaleMan getInstance() {
        return s_instance;
    }

    /**
     * Order matters: entry 0 (simplified Chinese) is the fallback for any language the table does
     * not cover.
     */
    public static List<LanguageInfo> mAllLanguages = new ArrayList<>();

    static {
        mAllLanguages.add(new LanguageInfo(Locale.SIMPLIFIED_CHINESE, "zh"));
        mAllLanguages.add(new LanguageInfo(Locale.ENGLISH, "en"));
        mAllLanguages.add(new LanguageInfo(Locale.TAIWAN, "zh-TW"));
    }

    private LocaleMan() {
    }

    public void setupLocale(Application context) {
        // The fallback is derived from the device locale: a default of en_US gives "en-US", which
        // maps to English below.
        String languageName = LocalStorage.getString("select_language", getLocaleLanguage(LocaleUtil.getDefaultLocale()));
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(languageName);
        currentLocale = locale;
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT > 24) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        }
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Below API 24 the context is returned untouched, and only the updateConfiguration done in
     * setupLocale applies.
     */
    public Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context);
        } else {
            return context;
        }
    }

    /**
     * Builds the storage-style name: Locale.TAIWAN gives "zh-TW", Locale.ENGLISH gives "en", and
     * SIMPLIFIED_CHINESE gives "zh-CN".
     */
    private String getLocaleLanguage(Locale locale) {
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        } else {
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }

    /**
     * Relies on currentLocale having been set by setupLocale. A new configuration context is
     * created only when the context's first locale differs from currentLocale; otherwise the same
     * context is returned.
     */
    public Context updateResources(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        boolean updated = false;
        if (Build.VERSION.SDK_INT > 24) {
            LocaleList locales = configuration.getLocales();
            boolean same = (locales == null || locales.isEmpty()) ? false : locales.get(0).equals(currentLocale);
            if (!same) {
                configuration.setLocales(new LocaleList(currentLocale));
                updated = true;
            }
        } else {
            Locale locale = configuration.locale;
            boolean same = (locale != null && locale.equals(currentLocale));
            if (!same) {
                configuration.setLocale(currentLocale);
                updated = true;
            }
        }
        if (updated) {
            return context.createConfigurationContext(configuration);
        } else {
            return context;
        }
    }

    /**
     * 监听系统语言发生变化 更新语言
     */
    public Configuration onConfirgrationChanged(Configuration configuration) {
        if (null != currentLocale) {
            if (Build.VERSION.SDK_INT > 24) {
                LocaleList localeList = new LocaleList(currentLocale);
                configuration.setLocales(localeList);
            } else {
                configuration.setLocale(currentLocale);
            }
        }
        return configuration;
    }

    /**
     * Returns null when no entry has exactly this name, so callers must pass a name that is in the
     * table.
     */
    private static LanguageInfo getLocaleByLanguageName(String languageName) {
        for (LanguageInfo languageInfo : mAllLanguages) {
            if (languageInfo.languageName.equals(languageName)) {
                return languageInfo;
            }
        }
        return null;
    }

    /**
     * Chinese is split by region: "zh-HK" and "zh-TW" give the traditional locale, and "zh",
     * "zh-CN" or "zh-SG" give simplified. Other languages match on the part before the dash.
     * "en-GB" finds "en", while "fr-FR" matches nothing and falls back to entry 0.
     */
    public static Locale getLocaleByLanguage(String languageName) {
        String[] langAndCountry = languageName.split("-");
        String language = langAndCountry[0];
        String country = "";
        if (langAndCountry.length >= 2) {
            country = langAndCountry[1];
        }
        /* 中文 */
        if (language.equals("zh")) {
            if (country.equals("HK") || country.equals("TW")) {
                return getLocaleByLanguageName("zh-TW").locale;
            } else {
                return getLocaleByLanguageName("zh").locale;
            }
        }
        for (LanguageInfo languageInfo : mAllLanguages) {
            if (languageInfo.languageName.equals(language) || languageInfo.languageName.startsWith(language + "-")) {
                return languageInfo.locale;
            }
        }
        return mAllLanguages.get(0).locale;
    }

    public Locale getCurrentLocale() {
        if (currentLocale != null) {
            return currentLocale;
        }
        return LocaleUtil.getDefaultLocale();
    }

    public String getCurrentLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public void setLocale(String languageName) {
        LocalStorage.setString("select_language", languageName);
        AppUtil.forceRestart();
    }

    public String getCurrentLanTranslate() {
        return getLocaleTranslate(currentLocale);
    }

    public String getCurrentLanguageDetail() {
        return getLocaleLanguage(currentLocale);
    }

    /**
     * A locale is matched on its name prefix: "zh-CN" gives the chinese string, "zh-TW" gives
     * traditional, and "en…" gives english. Plain "zh" with no country, or an empty translation,
     * falls back to the locale's own display language.
     */
    public String getLocaleTranslate(Locale locale) {
        String languageName = getLocaleLanguage(locale);
        String name = null;
        if (languageName.startsWith("en")) {
            name = LocaleUtil.getTranslate(R.string.english);
        } else if (languageName.startsWith("zh-CN")) {
            name = LocaleUtil.getTranslate(R.string.chinese);
        } else if (languageName.startsWith("zh-")) {
            name = LocaleUtil.getTranslate(R.string.traditional_chinese);
        }
        if (TextUtils.isEmpty(name)) {
            name = locale.getDisplayLanguage();
        }
        return name;
    }

    public void showChangeLocaleDialog() {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!DialogHelper.canActivityShowDialog(topActivity)) {
            return;
        }
        List<String> list = new ArrayList<>();
        List<String> otherLansHelp = new ArrayList<>();
        // The check compares references. This works because currentLocale is always one of the
        // locale objects stored in this table.
        for (LocaleMan.LanguageInfo language : mAllLanguages) {
            if (language.locale != currentLocale) {
                list.add(getLocaleTranslate(language.locale));
                // The two lists grow in step, so a tapped index in the sheet maps back to the same
                // entry's storage name.
                otherLansHelp.add(language.languageName);
            }
        }
        ActionSheet.Builder actionSheet = ActionSheet.createBuilder(topActivity)
                .setCancelButtonTitle(LocaleUtil.getTranslate(R.string.cancel))
                .setOtherButtonTitles(list)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        String languageName = otherLansHelp.get(index);
                        LocaleMan.getInstance().setLocale(languageName);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                });
        actionSheet.show();
    }

}
