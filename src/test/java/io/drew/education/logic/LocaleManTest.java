/*
 * Tests LocaleMan, a singleton that maps language tags to locales, reads the choice stored under
 * "select_language" and applies it to the application's resources. It also names locales for the
 * language menu. setupLocale must run after the choice is stored and before the current locale is
 * read or a configuration change is handled. Its private currentLocale field is saved and restored
 * by reflection around each test because that state is shared.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.EduApplication;
import io.drew.education.util.LocalStorage;

/** The app's language: which locale a language name gives, the stored choice, and its names in the menu. */
@RunWith(RobolectricTestRunner.class)
public class LocaleManTest {

    private final LocaleMan man = LocaleMan.getInstance();
    private Locale saved;

    @Before
    public void keepLocale() throws Exception {
        // Kept so that restoreLocale() can undo what setupLocale or a direct field write did
        // during the test.
        saved = (Locale) current().get(man);
    }

    @After
    public void restoreLocale() throws Exception {
        current().set(man, saved);
    }

    private static Field current() throws Exception {
        Field f = LocaleMan.class.getDeclaredField("currentLocale");
        f.setAccessible(true);
        return f;
    }

    @Test
    public void chineseRegionsPickSimplifiedOrTraditional() {
        // A bare "zh" and "zh-CN" both give simplified Chinese, while "zh-TW" and "zh-HK" both map
        // to Locale.TAIWAN.
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleMan.getLocaleByLanguage("zh"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleMan.getLocaleByLanguage("zh-CN"));
        assertEquals(Locale.TAIWAN, LocaleMan.getLocaleByLanguage("zh-TW"));
        assertEquals(Locale.TAIWAN, LocaleMan.getLocaleByLanguage("zh-HK"));
    }

    @Test
    public void englishIsKnownAndOtherLanguagesGetTheFirstListed() {
        assertEquals(Locale.ENGLISH, LocaleMan.getLocaleByLanguage("en"));
        assertEquals(Locale.ENGLISH, LocaleMan.getLocaleByLanguage("en-US"));
        // An unknown tag such as "fr" does not give French; it falls back to simplified Chinese.
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleMan.getLocaleByLanguage("fr"));
    }

    @Test
    public void theStoredChoiceIsAppliedToTheAppsResources() {
        LocalStorage.setString("select_language", "zh-TW");
        // setupLocale reads the stored tag, so the string has to be written before this call.
        man.setupLocale(EduApplication.instance);
        assertEquals(Locale.TAIWAN, man.getCurrentLocale());
        assertEquals("zh-TW", man.getCurrentLanguageDetail());
        // The choice reaches the application's resource configuration as its first locale, not
        // only LocaleMan's own field.
        assertEquals(Locale.TAIWAN, EduApplication.instance.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void beforeSetupTheSystemLocaleIsCurrent() throws Exception {
        // A null field is the state before setupLocale, and getCurrentLocale then falls back to
        // LocaleUtil.getDefaultLocale().
        current().set(man, null);
        assertEquals(LocaleUtil.getDefaultLocale(), man.getCurrentLocale());
        Configuration config = new Configuration();
        config.setLocale(Locale.FRENCH);
        // With no chosen locale, onConfirgrationChanged leaves the locale of the incoming
        // configuration as it was.
        assertEquals(Locale.FRENCH, man.onConfirgrationChanged(config).getLocales().get(0));
    }

    @Test
    public void aSystemConfigurationChangeKeepsTheChosenLocale() {
        LocalStorage.setString("select_language", "en");
        man.setupLocale(EduApplication.instance);
        Configuration config = new Configuration();
        config.setLocale(Locale.FRENCH);
        Configuration result = man.onConfirgrationChanged(config);
        // The same Configuration object comes back, with its French locale overwritten by the
        // chosen English one, so the change is made in place.
        assertSame(config, result);
        assertEquals(Locale.ENGLISH, result.getLocales().get(0));
    }

    @Test
    public void languagesAreNamedInTheMenuOrByTheirDisplayName() {
        // The three listed locales get fixed menu names, and any other locale falls back to
        // Locale.getDisplayLanguage().
        assertEquals("English", man.getLocaleTranslate(Locale.ENGLISH));
        assertEquals("Simplified Chinese", man.getLocaleTranslate(Locale.SIMPLIFIED_CHINESE));
        assertEquals("Traditional Chinese", man.getLocaleTranslate(Locale.TAIWAN));
        assertEquals(Locale.FRENCH.getDisplayLanguage(), man.getLocaleTranslate(Locale.FRENCH));
    }
}
