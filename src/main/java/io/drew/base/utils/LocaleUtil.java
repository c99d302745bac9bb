/*
 * Turns string resources into plain, formatted or link-bearing text and maps two-letter region
 * codes to phone dialing codes. getTranslate reads resources only on the main thread, preferring
 * Global.activityContext and falling back to Global.application; any other thread gets an empty
 * string. The varargs overload formats that text, setLocaleString and setHtmlLocaleString put the
 * result into a TextView, and getHtmlString swaps each HTML link for a span that reports its URL
 * to an IOnClickSpan. The static initializer fills a shared lookup table once at class load, which
 * isSupportCountry and getCountryCodeForRegion then only read; getDefaultCountryCode takes the
 * region from the system locale.
 */
package io.drew.base.utils;

import android.content.res.Resources;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import com.hjq.toast.ToastUtils;

import io.drew.base.Global;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleUtil {
    /**
     * Receives the href of a tapped link exactly as URLSpan.getURL returns it, so relative or odd
     * hrefs arrive unchanged and the callee decides what to do with them.
     */
    public interface IOnClickSpan {
        void onClick(String link);
    }

    /**
     * Holds only the dialing code as a plain int, so it carries no leading plus sign or zeros; for
     * example "AI" stores 1264.
     */
    public static class CountryInfo {
        public int areaCode;

        public CountryInfo(int _areaCode) {
            this.areaCode = _areaCode;
        }
    }

    /**
     * Keyed by upper-case two-letter region codes and filled only by the static block below;
     * lookups are case-sensitive, so "cn" misses. Several keys share one value, so the map cannot
     * be inverted from code to region.
     */
    private static Map<String, CountryInfo> countryInfos = new HashMap<>();

    /**
     * Membership test only: true exactly when the code has an entry, so "CN" gives true while "cn"
     * and unknown codes give false.
     */
    public static boolean isSupportCountry(String countryCode) {
        CountryInfo info = countryInfos.get(countryCode);
        if (info == null) {
            return false;
        }
        return true;
    }

    //根据国家或地区查找国家代码
    public static int getCountryCodeForRegion(String countryCode) {
        // 0 is the "unknown" result for both null input and a missing key, and no entry in the
        // table stores 0; for example "HK" gives 852 and "XX" gives 0.
        if (countryCode == null) {
            return 0;
        }
        CountryInfo info = countryInfos.get(countryCode);
        if (info == null) {
            return 0;
        }
        return info.areaCode;
    }

    public static String getTranslate(int value) {
        // Resources are read only when the caller is on the main looper's thread; every other
        // thread falls through to the empty-string branch.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // The current activity's resources are used when one is set, otherwise the
            // application's, so the text follows whichever of the two configurations is available.
            if (Global.activityContext != null) {
                return Global.activityContext.getResources().getString(value);
            }
            return Global.application.getResources().getString(value);
        } else {
            // Off the main thread the call never throws; debug builds show a toast so the misuse
            // is noticed, while release builds just get "".
            if (Global.isDebugVersion){
                ToastUtils.show("在其他线程调用getTranslate函数");
            }
            return "";
        }
    }

    /**
     * Calls with no extra arguments pick the exact int overload above, so only callers passing
     * args reach this formatting path.
     */
    public static String getTranslate(int value, Object... args) {
        String format = getTranslate(value);
        // Each argument is rewritten in place to its toString, with null becoming "", so the
        // caller's array is changed and every format specifier must accept a String. For example
        // "%s items" with {3} becomes "3 items", while a %d specifier would throw
        // IllegalFormatConversionException. Off the main thread the format is "", so the result is
        // "".
        if (format != null) {
            for (int i = 0; i < args.length; ++i) {
                if (args[i] == null) {
                    args[i] = "";
                } else {
                    args[i] = args[i].toString();
                }
            }
            return String.format(format, args);
        }
        return "";
    }

    /**
     * A null TextView is silently ignored, and the text is built through the same formatting path,
     * so the same thread rule applies.
     */
    public static void setLocaleString(TextView textView, int value, Object... args) {
        if(textView == null){
            return;
        }
        textView.setText(getTranslate(value, args));
    }

    public static void setHtmlLocaleString(TextView textView, int value, IOnClickSpan clickSpan, Object... args) {
        if(textView == null){
            return;
        }
        // LinkMovementMethod is what routes taps to ClickableSpans; without it the links render
        // but clicks never reach the callback.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getHtmlString(value, clickSpan, args));
    }

    public static CharSequence getHtmlString(int value, final IOnClickSpan clickSpan, Object... args) {
        // Arguments are substituted before HTML parsing, so any markup inside an argument is
        // parsed too. Only the URLSpans that the parsed text already contains are handled below.
        Spanned text = Html.fromHtml(getTranslate(value, args));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // URLSpan 为 Android 自带的 URL 超链接视图
        URLSpan[] urls = builder.getSpans(0, text.length(), URLSpan.class);

        // 遍历
        for (final URLSpan span : urls) {
            // Each link keeps its exact character range but changes its tap behavior, one span at
            // a time.
            setLinkClickable(builder, span, clickSpan);
        }
        // Copies the builder into a SpannableString; the replaced clickable spans travel with the
        // copy.
        return new SpannableString(builder);
    }

    /**
     * Replaces one URLSpan with a ClickableSpan on the same range, so a tap goes to the callback
     * instead of the default URL handling.
     */
    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan, final IOnClickSpan clickSpan) {
        // Bounds must be read while the URLSpan is still attached; after removeSpan they would no
        // longer be available.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // With exclusive bounds, text inserted right before or after the link is not absorbed into
        // the clickable range.
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read from the captured URLSpan at click time; the object keeps its
                // URL even after it has been removed from the builder.
                String link = urlSpan.getURL();
                // With a null callback the link still looks and acts tappable, but a tap does
                // nothing.
                if (clickSpan != null) {
                    clickSpan.onClick(link);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeping the superclass call preserves the default link color and underline.
                super.updateDrawState(ds);

            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // The original span is removed so it cannot also act on the same range; only the new
        // ClickableSpan stays attached.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    /**
     * Counts UTF-16 chars, not words: null or empty gives 0, "你好" gives 2, and a single emoji
     * outside the basic plane gives 2.
     */
    public static int getLocaleWordsCount(String str) {
        if(TextUtils.isEmpty(str)){
            return 0;
        }
        int count = 0;
        try {
            count = str.length();
        } catch (Exception ex) {
            count = str.length();
        }
        return count;
    }

    static {
        // Runs once when the class loads, before any lookup can happen; put replaces any earlier
        // value, so the last entry for a key wins.
        countryInfos.put("CN", new CountryInfo(86));
        countryInfos.put("HK", new CountryInfo(852));
        countryInfos.put("MO", new CountryInfo(853));
        countryInfos.put("TW", new CountryInfo(886));
        countryInfos.put("US", new CountryInfo(1));

        countryInfos.put("AD", new CountryInfo(376));  //Andorra
        countryInfos.put("AO", new CountryInfo(244));  //Angola
        // Entries like this one store 1 followed by a three-digit area code as one number, so
        // callers get 1264 rather than 1.
        countryInfos.put("AI", new CountryInfo(1264)); //Anguilla
        countryInfos.put("AG", new CountryInfo(1268)); //Antigua
        countryInfos.put("AR", new CountryInfo(54));   //Argentina
        countryInfos.put("AM", new CountryInfo(374)); //Armenia
        countryInfos.put("AW", new CountryInfo(297));//Aruba
        countryInfos.put("AU", new CountryInfo(61));  ///Australia
        countryInfos.put("AT", new CountryInfo(43));  ///Austria
        countryInfos.put("AZ", new CountryInfo(994));// Azerbaijan
        countryInfos.put("BS", new CountryInfo(1242));//Bahamas
        countryInfos.put("BH", new CountryInfo(973));//Bahrain
        countryInfos.put("BD", new CountryInfo(880));//Bangladesh
        countryInfos.put("BB", new CountryInfo(1246));//Barbados
        countryInfos.put("BY", new CountryInfo(375));//Belarus
        countryInfos.put("BE", new CountryInfo(32));//Belgium
        countryInfos.put("BZ", new CountryInfo(501));//Belize
        countryInfos.put("BJ", new CountryInfo(229));//Benin
        countryInfos.put("BM", new CountryInfo(1441));//Bermuda
        countryInfos.put("BT", new CountryInfo(975));//Bhutan
        countryInfos.put("BO", new CountryInfo(591));//Bolivia
        countryInfos.put("BA", new CountryInfo(387));//Bosnia
        countryInfos.put("BW", new CountryInfo(267));//Botswana
        countryInfos.put("BR", new CountryInfo(55));//Brazil
        countryInfos.put("BN", new CountryInfo(673));//Brunei
        countryInfos.put("BG", new CountryInfo(359));//Bulgaria
        countryInfos.put("BF", new CountryInfo(226));//Burkina Faso
        countryInfos.put("BI", new CountryInfo(257));//Burundi
        countryInfos.put("KH", new CountryInfo(855));//Cambodia
        countryInfos.put("CM", new CountryInfo(237));//Cameroon
        // Shares 1 with "US", so a dialing code alone cannot tell the two regions apart.
        countryInfos.put("CA", new CountryInfo(1));  //Canada
        countryInfos.put("CV", new CountryInfo(238));//Cape Verde
        countryInfos.put("MZ", new CountryInfo(258));//Mozambique
        countryInfos.put("MM", new CountryInfo(95));//缅甸
        countryInfos.put("NA", new CountryInfo(264));//Namibia
        countryInfos.put("KY", new CountryInfo(1345));//Cayman Islands
        countryInfos.put("CF", new CountryInfo(236));//Central African Republic
        countryInfos.put("TD", new CountryInfo(235));//Chad
        countryInfos.put("CL", new CountryInfo(56));//Chile
        countryInfos.put("CO", new CountryInfo(57));//Colombia
        countryInfos.put("KM", new CountryInfo(269));//Comoros
        countryInfos.put("CK", new CountryInfo(682));//Cook Islands
        countryInfos.put("CR", new CountryInfo(506));//Costa Rica
        countryInfos.put("HR", new CountryInfo(385));//Croatia
        countryInfos.put("CU", new CountryInfo(53));//Cuba
        countryInfos.put("CW", new CountryInfo(599));//Curacao
        countryInfos.put("CY", new CountryInfo(357));//Cyprus
        countryInfos.put("CZ", new CountryInfo(420));//Czech Republic
        countryInfos.put("CD", new CountryInfo(243));//Democratic Republic of the Congo
        countryInfos.put("DK", new CountryInfo(45));//Denmark
        countryInfos.put("DJ", new CountryInfo(253));//Djibouti
        countryInfos.put("DM", new CountryInfo(1767));//Dominica
        countryInfos.put("DO", new CountryInfo(1809));//Dominican Republic
        countryInfos.put("EC", new CountryInfo(593));//Ecuador
        countryInfos.put("EG", new CountryInfo(20));//Egypt
        countryInfos.put("SV", new CountryInfo(503));//El Salvador
        countryInfos.put("GQ", new CountryInfo(240));//Equatorial Guinea
        countryInfos.put("ER", new CountryInfo(291));//Eritrea
        countryInfos.put("EE", new CountryInfo(372));//Estonia
        countryInfos.put("ET", new CountryInfo(251));//Ethiopia
        countryInfos.put("FO", new CountryInfo(298));//Faroe Islands
        countryInfos.put("FJ", new CountryInfo(679));//Fiji
        countryInfos.put("FI", new CountryInfo(358));//Finland
        countryInfos.put("FR", new CountryInfo(33));//France
        countryInfos.put("GF", new CountryInfo(594));//French Guiana
        countryInfos.put("PF", new CountryInfo(689));//French Polynesia
        countryInfos.put("GA", new CountryInfo(241));//Gabon
        countryInfos.put("GM", new CountryInfo(220));//Gambia
        countryInfos.put("GE", new CountryInfo(995)); //Georgia
        countryInfos.put("DE", new CountryInfo(49));  //Germany
        countryInfos.put("GH", new CountryInfo(233)); //Ghana
        countryInfos.put("GI", new CountryInfo(350)); //Gibraltar
        countryInfos.put("GR", new CountryInfo(30));  //Greece
        countryInfos.put("GL", new CountryInfo(299)); //Greenland
        countryInfos.put("GD", new CountryInfo(1473));//Grenada
        countryInfos.put("GP", new CountryInfo(590)); //Guadeloupe
        countryInfos.put("GU", new CountryInfo(1671));//Guam
        countryInfos.put("GT", new CountryInfo(502)); //Guatemala
        countryInfos.put("GN", new CountryInfo(224)); //Guinea
        countryInfos.put("GW", new CountryInfo(245)); //Guinea-Bissau
        countryInfos.put("GY", new CountryInfo(592)); //Guyana
        countryInfos.put("HT", new CountryInfo(509));//Haiti
        countryInfos.put("HN", new CountryInfo(504));//Honduras
        countryInfos.put("HU", new CountryInfo(36));//Hungary
        countryInfos.put("IS", new CountryInfo(354));//Iceland
        countryInfos.put("IN", new CountryInfo(91));//India
        countryInfos.put("ID", new CountryInfo(62));//Indonesia
        countryInfos.put("IR", new CountryInfo(98));//Iran
        countryInfos.put("IQ", new CountryInfo(964));//Iraq
        countryInfos.put("IE", new CountryInfo(353));//Ireland
        countryInfos.put("IL", new CountryInfo(972));//Israel
        countryInfos.put("IT", new CountryInfo(39));//Italy
        countryInfos.put("CI", new CountryInfo(225));//Ivory Coast
        countryInfos.put("JM", new CountryInfo(1876));//Jamaica
        countryInfos.put("JP", new CountryInfo(81));//Japan
        countryInfos.put("JO", new CountryInfo(962));//Jordan
        // Shares 7 with "RU" further down.
        countryInfos.put("KZ", new CountryInfo(7));  //Kazakhstan
        countryInfos.put("KE", new CountryInfo(254));//Kenya
        countryInfos.put("KI", new CountryInfo(686));//Kiribati
        countryInfos.put("KW", new CountryInfo(965));//Kuwait
        countryInfos.put("KG", new CountryInfo(996));//Kyrgyzstan
        countryInfos.put("LA", new CountryInfo(856));//Laos
        countryInfos.put("LV", new CountryInfo(371));//Latvia
        countryInfos.put("LB", new CountryInfo(961));//Lebanon
        countryInfos.put("LS", new CountryInfo(266));//Lesotho
        countryInfos.put("LR", new CountryInfo(231));//Liberia
        countryInfos.put("LY", new CountryInfo(218));//Libya
        countryInfos.put("LI", new CountryInfo(423));//Liechtenstein
        countryInfos.put("LT", new CountryInfo(370));//Lithuania
        countryInfos.put("LU", new CountryInfo(352));//Luxembourg
        countryInfos.put("MK", new CountryInfo(389));//Macedonia
        countryInfos.put("MG", new CountryInfo(261));//Madagascar
        countryInfos.put("MW", new CountryInfo(265));//Malawi
        countryInfos.put("MY", new CountryInfo(60));//Malaysia
        countryInfos.put("MV", new CountryInfo(960));//Maldives
        countryInfos.put("ML", new CountryInfo(223));//Mali
        countryInfos.put("MT", new CountryInfo(356));//Malta
        countryInfos.put("MQ", new CountryInfo(596));//Martinique
        countryInfos.put("MR", new CountryInfo(222));//Mauritania
        countryInfos.put("MU", new CountryInfo(230));//Mauritius
        // Shares 269 with "KM" above.
        countryInfos.put("YT", new CountryInfo(269));//Mayotte
        countryInfos.put("MX", new CountryInfo(52));//Mexico
        countryInfos.put("MD", new CountryInfo(373));//Moldova
        countryInfos.put("MC", new CountryInfo(377));//Monaco
        countryInfos.put("MN", new CountryInfo(976));//Mongolia
        countryInfos.put("ME", new CountryInfo(382));//Montenegro
        countryInfos.put("MS", new CountryInfo(1664));//Montserrat
        countryInfos.put("MA", new CountryInfo(212));//Morocco
        countryInfos.put("NP", new CountryInfo(977));//Nepal
        countryInfos.put("NL", new CountryInfo(31));//Netherlands
        countryInfos.put("NC", new CountryInfo(687));//New Caledonia
        countryInfos.put("NZ", new CountryInfo(64));//New Zealand
        countryInfos.put("NI", new CountryInfo(505));//Nicaragua
        countryInfos.put("NE", new CountryInfo(227));//Niger
        countryInfos.put("NG", new CountryInfo(234));//Nigeria
        countryInfos.put("NO", new CountryInfo(47));//Norway
        countryInfos.put("OM", new CountryInfo(968));//Oman
        countryInfos.put("PK", new CountryInfo(92));//Pakistan
        countryInfos.put("PW", new CountryInfo(680));//Palau
        countryInfos.put("PS", new CountryInfo(970));//Palestinian Territories
        countryInfos.put("PA", new CountryInfo(507));//Panama
        countryInfos.put("PG", new CountryInfo(675));//Papua New Guinea
        countryInfos.put("PY", new CountryInfo(595));//Paraguay
        countryInfos.put("PE", new CountryInfo(51));//Peru
        countryInfos.put("PH", new CountryInfo(63));//Philippines
        countryInfos.put("PL", new CountryInfo(48));//Poland
        countryInfos.put("PT", new CountryInfo(351));//Portugal
        countryInfos.put("PR", new CountryInfo(1787));//Puerto Rico
        countryInfos.put("QA", new CountryInfo(974));//Qatar
        countryInfos.put("CG", new CountryInfo(242));//Republic of the Congo
        countryInfos.put("RE", new CountryInfo(262));//Reunion
        countryInfos.put("RO", new CountryInfo(40));//Romania
        countryInfos.put("RU", new CountryInfo(7));//Russia
        countryInfos.put("RW", new CountryInfo(250));//Rwanda
        countryInfos.put("KN", new CountryInfo(1869));//Saint Kitts and Nevis
        countryInfos.put("LC", new CountryInfo(1758));//Saint Lucia
        countryInfos.put("PM", new CountryInfo(508));//Saint Pierre and Miquelon
        countryInfos.put("VC", new CountryInfo(1784));//Saint Vincent and the Grenadines
        countryInfos.put("WS", new CountryInfo(685));//Samoa
        countryInfos.put("SM", new CountryInfo(378));//San Marino
        countryInfos.put("ST", new CountryInfo(239));//Sao Tome and Principe
        countryInfos.put("SA", new CountryInfo(966));//Saudi Arabia
        countryInfos.put("SN", new CountryInfo(221));//Senegal
        countryInfos.put("RS", new CountryInfo(381));//Serbia
        countryInfos.put("SC", new CountryInfo(248));//Seychelles
        countryInfos.put("SL", new CountryInfo(232));//Sierra Leone
        countryInfos.put("SG", new CountryInfo(65));//Singapore
        countryInfos.put("SX", new CountryInfo(1721));//Sint Maarten (Dutch part)
        countryInfos.put("SK", new CountryInfo(421));//Slovakia
        countryInfos.put("SI", new CountryInfo(386));//Slovenia
        countryInfos.put("SB", new CountryInfo(677));//Solomon Islands
        countryInfos.put("SO", new CountryInfo(252));//Somalia
        countryInfos.put("ZA", new CountryInfo(27));//South Africa
        countryInfos.put("KR", new CountryInfo(82));//South Korea
        countryInfos.put("ES", new CountryInfo(34));//Spain
        countryInfos.put("LK", new CountryInfo(94));//Sri Lanka
        countryInfos.put("SD", new CountryInfo(249));//Sudan
        countryInfos.put("SR", new CountryInfo(597));//Suriname
        countryInfos.put("SZ", new CountryInfo(268));//Swaziland
        countryInfos.put("SE", new CountryInfo(46));//Sweden
        countryInfos.put("CH", new CountryInfo(41));//Switzerland
        countryInfos.put("SY", new CountryInfo(963));//Syria
        countryInfos.put("TJ", new CountryInfo(992));//Tajikistan
        countryInfos.put("TZ", new CountryInfo(255));//Tanzania
        countryInfos.put("TH", new CountryInfo(66));//Thailand
        countryInfos.put("TL", new CountryInfo(670));//Timor-Leste
        countryInfos.put("TG", new CountryInfo(228));//Togo
        countryInfos.put("TO", new CountryInfo(676));//Tonga
        countryInfos.put("TT", new CountryInfo(1868));//Trinidad and Tobago
        countryInfos.put("TN", new CountryInfo(216));//Tunisia
        countryInfos.put("TR", new CountryInfo(90));//Turkey
        countryInfos.put("TM", new CountryInfo(993));//Turkmenistan
        countryInfos.put("TC", new CountryInfo(1649));//Turks and Caicos Islands
        countryInfos.put("UG", new CountryInfo(256));//Uganda
        countryInfos.put("UA", new CountryInfo(380));//Ukraine
        countryInfos.put("AE", new CountryInfo(971));//United Arab Emirates
        countryInfos.put("GB", new CountryInfo(44));//United Kingdom
        countryInfos.put("UY", new CountryInfo(598));//Uruguay
        countryInfos.put("UZ", new CountryInfo(998));//Uzbekistan
        countryInfos.put("VU", new CountryInfo(678));//Vanuatu
        countryInfos.put("VE", new CountryInfo(58));//Venezuela
        countryInfos.put("VN", new CountryInfo(84));//Vietnam
        countryInfos.put("VG", new CountryInfo(1284));//Virgin Islands, British
        countryInfos.put("VI", new CountryInfo(1340));//Virgin Islands, U.S.
        countryInfos.put("YE", new CountryInfo(967));//Yemen
        countryInfos.put("ZM", new CountryInfo(260));//Zambia
        countryInfos.put("ZW", new CountryInfo(263));//Zimbabwe
        countryInfos.put("AF", new CountryInfo(93));//Afghanistan
        countryInfos.put("AL", new CountryInfo(355));//Albania
        countryInfos.put("DZ", new CountryInfo(213));//Algeria
        countryInfos.put("AS", new CountryInfo(1684));//American Samoa
    };
    /**
     * Takes the first locale of the system-wide configuration from Resources.getSystem, which
     * reflects the device setting rather than any app-level override. If that call throws, it
     * falls back to the JVM default locale.
     */
    public static Locale getDefaultLocale() {
        Locale currentLocal = null;
        try {
            currentLocal = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }catch (Exception ignored){
            currentLocal = Locale.getDefault();
        }

        return currentLocal;
    }

    public static String getDefaultCountryCode(){
        // "CN" survives only when no locale is found. A locale with no region gives "" from
        // getCountry, which is returned as is; isSupportCountry rejects it and
        // getCountryCodeForRegion maps it to 0.
        String countryCode = "CN";
        Locale currentLocal = getDefaultLocale();
        if(currentLocal != null){
            countryCode = currentLocal.getCountry();
        }
        return countryCode;
    }
}
