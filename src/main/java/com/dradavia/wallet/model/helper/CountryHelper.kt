/*
 * Builds a fixed table of country rows once and caches it, each row pairing an Android string
 * resource id with a dial prefix, an escaped Unicode string and a two-letter uppercase code. The
 * one function, getCountries, fills the private file-level list on its first call and returns that
 * same list object on every later call. All callers share one instance for the life of the
 * process. Rows keep the order of the add calls. Several rows share a dial prefix, so a prefix
 * alone does not pick out one row.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.CountryModel

/**
 * Private to this file, so getCountries is the only code that writes to it, and nothing here ever
 * removes from it. It is created empty with the default ArrayList capacity and grows by
 * reallocation while the 242 rows are appended on the first call. Because it is a top-level
 * property, it stays filled for as long as the process keeps this file's class loaded.
 */
private val listCountries = ArrayList<CountryModel>()

/**
 * Takes no Context, so it never turns a resource id into text; callers must resolve the names
 * themselves through Android resources. The declared return type is the read-only List interface,
 * yet the object returned is the ArrayList above, not a copy. Two calls therefore return the
 * identical reference, and getCountries() === getCountries() holds.
 */
fun getCountries(): List<CountryModel> {
    // Emptiness is the only marker that the table was built. The first call finds zero elements
    // and falls through to the adds, while every later call returns here without touching the
    // rows.
    if (listCountries.isNotEmpty()) {
        return listCountries
    }
    // Each row passes four positional arguments in a fixed order: the name's string resource id,
    // the dial prefix as a string starting with '+', an escaped Unicode string, and the two-letter
    // uppercase code. The three trailing string literals look alike, and their position is the
    // only thing tying each one to its meaning, so new rows must keep this order. For rows written
    // on one line, a row's list index is its position among the add calls, starting at 0 here.
    listCountries.add(CountryModel(R.string.country_afghanistan, "+93", "\ud83c\udde6\ud83c\uddeb", "AF"))
    listCountries.add(CountryModel(R.string.country_albania, "+355", "\ud83c\udde6\ud83c\uddf1", "AL"))
    listCountries.add(CountryModel(R.string.country_algeria, "+213", "\ud83c\udde9\ud83c\uddff", "DZ"))
    // Prefixes are stored with no separator between the leading digit group and the digits after
    // it. So '+1684' here and the '+1' on the canada, sint_maarten and united_states rows share a
    // leading '+1'. Testing a number against these strings with startsWith would match both, and
    // only the longer string narrows it to this row.
    listCountries.add(CountryModel(R.string.country_american_samoa, "+1684", "\ud83c\udde6\ud83c\uddf8", "AS"))
    listCountries.add(CountryModel(R.string.country_andorra, "+376", "\ud83c\udde6\ud83c\udde9", "AD"))
    listCountries.add(CountryModel(R.string.country_angola, "+244", "\ud83c\udde6\ud83c\uddf4", "AO"))
    listCountries.add(CountryModel(R.string.country_anguilla, "+1264", "\ud83c\udde6\ud83c\uddee", "AI"))
    // '+672' appears twice, here at index 7 and on the norfolk_island row further down. A
    // prefix-to-row lookup over this list finds two candidates, and one that stops at the first
    // match in order returns this row.
    listCountries.add(CountryModel(R.string.country_antarctica, "+672", "\ud83c\udde6\ud83c\uddf6", "AQ"))
    listCountries.add(CountryModel(R.string.country_antiguaand_barbuda, "+1268", "\ud83c\udde6\ud83c\uddec", "AG"))
    listCountries.add(CountryModel(R.string.country_argentina, "+54", "\ud83c\udde6\ud83c\uddf7", "AR"))
    listCountries.add(CountryModel(R.string.country_armenia, "+374", "\ud83c\udde6\ud83c\uddf2", "AM"))
    listCountries.add(CountryModel(R.string.country_aruba, "+297", "\ud83c\udde6\ud83c\uddfc", "AW"))
    // '+61' is shared by three rows: this one at index 12, and christmas_island and
    // cocos__keeling__islands at indices 44 and 45. A front-to-back search on '+61' stops here and
    // never reaches the other two.
    listCountries.add(CountryModel(R.string.country_australia, "+61", "\ud83c\udde6\ud83c\uddfa", "AU"))
    listCountries.add(CountryModel(R.string.country_austria, "+43", "\ud83c\udde6\ud83c\uddf9", "AT"))
    listCountries.add(CountryModel(R.string.country_azerbaijan, "+994", "\ud83c\udde6\ud83c\uddff", "AZ"))
    listCountries.add(CountryModel(R.string.country_bahamas, "+1242", "\ud83c\udde7\ud83c\uddf8", "BS"))
    listCountries.add(CountryModel(R.string.country_bahrain, "+973", "\ud83c\udde7\ud83c\udded", "BH"))
    listCountries.add(CountryModel(R.string.country_bangladesh, "+880", "\ud83c\udde7\ud83c\udde9", "BD"))
    listCountries.add(CountryModel(R.string.country_barbados, "+1246", "\ud83c\udde7\ud83c\udde7", "BB"))
    listCountries.add(CountryModel(R.string.country_belarus, "+375", "\ud83c\udde7\ud83c\uddfe", "BY"))
    listCountries.add(CountryModel(R.string.country_belgium, "+32", "\ud83c\udde7\ud83c\uddea", "BE"))
    listCountries.add(CountryModel(R.string.country_belize, "+501", "\ud83c\udde7\ud83c\uddff", "BZ"))
    listCountries.add(CountryModel(R.string.country_benin, "+229", "\ud83c\udde7\ud83c\uddef", "BJ"))
    listCountries.add(CountryModel(R.string.country_bermuda, "+1441", "\ud83c\udde7\ud83c\uddf2", "BM"))
    listCountries.add(CountryModel(R.string.country_bhutan, "+975", "\ud83c\udde7\ud83c\uddf9", "BT"))
    listCountries.add(CountryModel(R.string.country_bolivia, "+591", "\ud83c\udde7\ud83c\uddf4", "BO"))
    listCountries.add(CountryModel(R.string.country_bosnia_and_herzegovina, "+387", "\ud83c\udde7\ud83c\udde6", "BA"))
    listCountries.add(CountryModel(R.string.country_botswana, "+267", "\ud83c\udde7\ud83c\uddfc", "BW"))
    listCountries.add(CountryModel(R.string.country_brazil, "+55", "\ud83c\udde7\ud83c\uddf7", "BR"))
    listCountries.add(CountryModel(R.string.country_british_indian_ocean_territory, "+246", "\ud83c\uddee\ud83c\uddf4", "IO"))
    listCountries.add(CountryModel(R.string.country_british_virgin_islands, "+1284", "\ud83c\uddfb\ud83c\uddec", "VG"))
    listCountries.add(CountryModel(R.string.country_brunei_darussalam, "+673", "\ud83c\udde7\ud83c\uddf3", "BN"))
    listCountries.add(CountryModel(R.string.country_bulgaria, "+359", "\ud83c\udde7\ud83c\uddec", "BG"))
    listCountries.add(CountryModel(R.string.country_burkina_faso, "+226", "\ud83c\udde7\ud83c\uddeb", "BF"))
    listCountries.add(CountryModel(R.string.country_burundi, "+257", "\ud83c\udde7\ud83c\uddee", "BI"))
    listCountries.add(CountryModel(R.string.country_cambodia, "+855", "\ud83c\uddf0\ud83c\udded", "KH"))
    listCountries.add(CountryModel(R.string.country_cameroon, "+237", "\ud83c\udde8\ud83c\uddf2", "CM"))
    // This is the first of three '+1' rows, at index 37, ahead of sint_maarten at 195 and
    // united_states at 230. A first-match lookup on the bare '+1' prefix resolves to this row.
    listCountries.add(CountryModel(R.string.country_canada, "+1", "\ud83c\udde8\ud83c\udde6", "CA"))
    listCountries.add(CountryModel(R.string.country_cape_verde, "+238", "\ud83c\udde8\ud83c\uddfb", "CV"))
    listCountries.add(CountryModel(R.string.country_cayman_islands, "+345", "\ud83c\uddf0\ud83c\uddfe", "KY"))
    listCountries.add(CountryModel(R.string.country_central_african_republic, "+236", "\ud83c\udde8\ud83c\uddeb", "CF"))
    listCountries.add(CountryModel(R.string.country_chad, "+235", "\ud83c\uddf9\ud83c\udde9", "TD"))
    listCountries.add(CountryModel(R.string.country_chile, "+56", "\ud83c\udde8\ud83c\uddf1", "CL"))
    listCountries.add(CountryModel(R.string.country_china, "+86", "\ud83c\udde8\ud83c\uddf3", "CN"))
    listCountries.add(CountryModel(R.string.country_christmas_island, "+61", "\ud83c\udde8\ud83c\uddfd", "CX"))
    listCountries.add(CountryModel(R.string.country_cocos__keeling__islands, "+61", "\ud83c\udde8\ud83c\udde8", "CC"))
    listCountries.add(CountryModel(R.string.country_colombia, "+57", "\ud83c\udde8\ud83c\uddf4", "CO"))
    listCountries.add(CountryModel(R.string.country_comoros, "+269", "\ud83c\uddf0\ud83c\uddf2", "KM"))
    listCountries.add(CountryModel(R.string.country_cook_islands, "+682", "\ud83c\udde8\ud83c\uddf0", "CK"))
    listCountries.add(CountryModel(R.string.country_costarica, "+506", "\ud83c\udde8\ud83c\uddf7", "CR"))
    listCountries.add(CountryModel(R.string.country_croatia, "+385", "\ud83c\udded\ud83c\uddf7", "HR"))
    listCountries.add(CountryModel(R.string.country_cuba, "+53", "\ud83c\udde8\ud83c\uddfa", "CU"))
    listCountries.add(CountryModel(R.string.country_cyprus, "+357", "\ud83c\udde8\ud83c\uddfe", "CY"))
    listCountries.add(CountryModel(R.string.country_czech_republic, "+420", "\ud83c\udde8\ud83c\uddff", "CZ"))
    // The resource key contains a non-ASCII letter, so this line compiles only while the generated
    // R class has a field spelled exactly this way. Renaming the string resource without editing
    // this line breaks the build here. Because nothing sorts the rows, this one sits after
    // czech_republic at the end of the c rows.
    listCountries.add(CountryModel(R.string.country_côte_divoire, "+225", "\ud83c\udde8\ud83c\uddee", "CI"))
    listCountries.add(CountryModel(R.string.country_democratic_republic_of_the_congo, "+243", "\ud83c\udde8\ud83c\udde9", "CD"))
    listCountries.add(CountryModel(R.string.country_denmark, "+45", "\ud83c\udde9\ud83c\uddf0", "DK"))
    listCountries.add(CountryModel(R.string.country_djibouti, "+253", "\ud83c\udde9\ud83c\uddef", "DJ"))
    listCountries.add(CountryModel(R.string.country_dominica, "+1767", "\ud83c\udde9\ud83c\uddf2", "DM"))
    // '+1849' is one of many four-digit prefixes that begin with '+1', along with '+1684', '+1767'
    // and '+1939'. Each of them also starts with the shorter '+1' used on three other rows.
    listCountries.add(CountryModel(R.string.country_dominican_republic, "+1849", "\ud83c\udde9\ud83c\uddf4", "DO"))
    listCountries.add(CountryModel(R.string.country_ecuador, "+593", "\ud83c\uddea\ud83c\udde8", "EC"))
    listCountries.add(CountryModel(R.string.country_egypt, "+20", "\ud83c\uddea\ud83c\uddec", "EG"))
    listCountries.add(CountryModel(R.string.country_el_salvador, "+503", "\ud83c\uddf8\ud83c\uddfb", "SV"))
    listCountries.add(CountryModel(R.string.country_equatorial_guinea, "+240", "\ud83c\uddec\ud83c\uddf6", "GQ"))
    listCountries.add(CountryModel(R.string.country_eritrea, "+291", "\ud83c\uddea\ud83c\uddf7", "ER"))
    listCountries.add(CountryModel(R.string.country_estonia, "+372", "\ud83c\uddea\ud83c\uddea", "EE"))
    listCountries.add(CountryModel(R.string.country_ethiopia, "+251", "\ud83c\uddea\ud83c\uddf9", "ET"))
    // '+500' is used twice, here at index 67 and on the GS row at index 201. Rows that share a
    // prefix are told apart only by their resource id and two-letter code.
    listCountries.add(CountryModel(R.string.country_falklandislands__malvinas_, "+500", "\ud83c\uddeb\ud83c\uddf0", "FK"))
    listCountries.add(CountryModel(R.string.country_faroe_islands, "+298", "\ud83c\uddeb\ud83c\uddf4", "FO"))
    listCountries.add(CountryModel(R.string.country_fiji, "+679", "\ud83c\uddeb\ud83c\uddef", "FJ"))
    // '+358' is shared with the last row, AX, at index 241. This row is at index 70, so any
    // front-to-back search on the prefix finds it first.
    listCountries.add(CountryModel(R.string.country_finland, "+358", "\ud83c\uddeb\ud83c\uddee", "FI"))
    listCountries.add(CountryModel(R.string.country_france, "+33", "\ud83c\uddeb\ud83c\uddf7", "FR"))
    listCountries.add(CountryModel(R.string.country_french_guiana, "+594", "\ud83c\uddec\ud83c\uddeb", "GF"))
    listCountries.add(CountryModel(R.string.country_french_polynesia, "+689", "\ud83c\uddf5\ud83c\uddeb", "PF"))
    listCountries.add(CountryModel(R.string.country_gabon, "+241", "\ud83c\uddec\ud83c\udde6", "GA"))
    listCountries.add(CountryModel(R.string.country_gambia, "+220", "\ud83c\uddec\ud83c\uddf2", "GM"))
    listCountries.add(CountryModel(R.string.country_georgia, "+995", "\ud83c\uddec\ud83c\uddea", "GE"))
    listCountries.add(CountryModel(R.string.country_germany, "+49", "\ud83c\udde9\ud83c\uddea", "DE"))
    listCountries.add(CountryModel(R.string.country_ghana, "+233", "\ud83c\uddec\ud83c\udded", "GH"))
    listCountries.add(CountryModel(R.string.country_gibraltar, "+350", "\ud83c\uddec\ud83c\uddee", "GI"))
    listCountries.add(CountryModel(R.string.country_greece, "+30", "\ud83c\uddec\ud83c\uddf7", "GR"))
    listCountries.add(CountryModel(R.string.country_greenland, "+299", "\ud83c\uddec\ud83c\uddf1", "GL"))
    listCountries.add(CountryModel(R.string.country_grenada, "+1473", "\ud83c\uddec\ud83c\udde9", "GD"))
    // '+590' is carried by three rows: GP here at index 83, BL at index 179 and MF at index 183.
    listCountries.add(CountryModel(R.string.country_guadeloupe, "+590", "\ud83c\uddec\ud83c\uddf5", "GP"))
    listCountries.add(CountryModel(R.string.country_guam, "+1671", "\ud83c\uddec\ud83c\uddfa", "GU"))
    listCountries.add(CountryModel(R.string.country_guatemala, "+502", "\ud83c\uddec\ud83c\uddf9", "GT"))
    // '+44' is shared by four rows: GG here at index 86, IM at 101, JE at 106 and GB at 229. A
    // lookup that returns the first '+44' match therefore yields GG, not GB.
    listCountries.add(CountryModel(R.string.country_guernsey, "+44", "\ud83c\uddec\ud83c\uddec", "GG"))
    listCountries.add(CountryModel(R.string.country_guinea, "+224", "\ud83c\uddec\ud83c\uddf3", "GN"))
    listCountries.add(CountryModel(R.string.country_guinea_bissau, "+245", "\ud83c\uddec\ud83c\uddfc", "GW"))
    listCountries.add(CountryModel(R.string.country_guyana, "+592", "\ud83c\uddec\ud83c\uddfe", "GY"))
    listCountries.add(CountryModel(R.string.country_haiti, "+509", "\ud83c\udded\ud83c\uddf9", "HT"))
    // This is the same call as the one-line rows, only wrapped, with the same argument order. It
    // becomes index 91, right after haiti. From the next row on, a row's index is its line offset
    // shifted by the extra wrapped lines, so the next row is index 92.
    listCountries.add(
        CountryModel(
            R.string.country_holysee__vaticancitystate_,
            "+379",
            "\ud83c\uddfb\ud83c\udde6",
            "VA"
        )
    )
    // Counting resumes here at index 92, and each following one-line row adds one, up to index 184
    // for the last row before the next wrapped call.
    listCountries.add(CountryModel(R.string.country_honduras, "+504", "\ud83c\udded\ud83c\uddf3", "HN"))
    listCountries.add(CountryModel(R.string.country_hong_kong, "+852", "\ud83c\udded\ud83c\uddf0", "HK"))
    listCountries.add(CountryModel(R.string.country_hungary, "+36", "\ud83c\udded\ud83c\uddfa", "HU"))
    listCountries.add(CountryModel(R.string.country_iceland, "+354", "\ud83c\uddee\ud83c\uddf8", "IS"))
    listCountries.add(CountryModel(R.string.country_india, "+91", "\ud83c\uddee\ud83c\uddf3", "IN"))
    listCountries.add(CountryModel(R.string.country_indonesia, "+62", "\ud83c\uddee\ud83c\udde9", "ID"))
    listCountries.add(CountryModel(R.string.country_iran, "+98", "\ud83c\uddee\ud83c\uddf7", "IR"))
    listCountries.add(CountryModel(R.string.country_iraq, "+964", "\ud83c\uddee\ud83c\uddf6", "IQ"))
    listCountries.add(CountryModel(R.string.country_ireland, "+353", "\ud83c\uddee\ud83c\uddea", "IE"))
    listCountries.add(CountryModel(R.string.country_isle_of_man, "+44", "\ud83c\uddee\ud83c\uddf2", "IM"))
    listCountries.add(CountryModel(R.string.country_israel, "+972", "\ud83c\uddee\ud83c\uddf1", "IL"))
    listCountries.add(CountryModel(R.string.country_italy, "+39", "\ud83c\uddee\ud83c\uddf9", "IT"))
    listCountries.add(CountryModel(R.string.country_jamaica, "+1876", "\ud83c\uddef\ud83c\uddf2", "JM"))
    listCountries.add(CountryModel(R.string.country_japan, "+81", "\ud83c\uddef\ud83c\uddf5", "JP"))
    listCountries.add(CountryModel(R.string.country_jersey, "+44", "\ud83c\uddef\ud83c\uddea", "JE"))
    listCountries.add(CountryModel(R.string.country_jordan, "+962", "\ud83c\uddef\ud83c\uddf4", "JO"))
    // '+7' appears on two rows, KZ here at index 108 and RU at index 176. No longer '+7…' prefix
    // exists in the table to separate them, so only the code or resource id can tell them apart.
    listCountries.add(CountryModel(R.string.country_kazakhstan, "+7", "\ud83c\uddf0\ud83c\uddff", "KZ"))
    listCountries.add(CountryModel(R.string.country_kenya, "+254", "\ud83c\uddf0\ud83c\uddea", "KE"))
    listCountries.add(CountryModel(R.string.country_kiribati, "+686", "\ud83c\uddf0\ud83c\uddee", "KI"))
    // Neither the prefix nor the code is checked against any list or format. Each string is stored
    // exactly as written, so a typo in a new row shows up only where callers display or compare
    // it.
    listCountries.add(CountryModel(R.string.country_kosovo, "+383", "\ud83c\uddfd\ud83c\uddf0", "XK"))
    listCountries.add(CountryModel(R.string.country_kuwait, "+965", "\ud83c\uddf0\ud83c\uddfc", "KW"))
    listCountries.add(CountryModel(R.string.country_kyrgyzstan, "+996", "\ud83c\uddf0\ud83c\uddec", "KG"))
    listCountries.add(CountryModel(R.string.country_lao_peoples_democratic_republic, "+856", "\ud83c\uddf1\ud83c\udde6", "LA"))
    listCountries.add(CountryModel(R.string.country_latvia, "+371", "\ud83c\uddf1\ud83c\uddfb", "LV"))
    listCountries.add(CountryModel(R.string.country_lebanon, "+961", "\ud83c\uddf1\ud83c\udde7", "LB"))
    listCountries.add(CountryModel(R.string.country_lesotho, "+266", "\ud83c\uddf1\ud83c\uddf8", "LS"))
    listCountries.add(CountryModel(R.string.country_liberia, "+231", "\ud83c\uddf1\ud83c\uddf7", "LR"))
    listCountries.add(CountryModel(R.string.country_libya, "+218", "\ud83c\uddf1\ud83c\uddfe", "LY"))
    listCountries.add(CountryModel(R.string.country_liechtenstein, "+423", "\ud83c\uddf1\ud83c\uddee", "LI"))
    listCountries.add(CountryModel(R.string.country_lithuania, "+370", "\ud83c\uddf1\ud83c\uddf9", "LT"))
    listCountries.add(CountryModel(R.string.country_luxembourg, "+352", "\ud83c\uddf1\ud83c\uddfa", "LU"))
    listCountries.add(CountryModel(R.string.country_macao_sar_china, "+853", "\ud83c\uddf2\ud83c\uddf4", "MO"))
    listCountries.add(CountryModel(R.string.country_macedonia, "+389", "\ud83c\uddf2\ud83c\uddf0", "MK"))
    listCountries.add(CountryModel(R.string.country_madagascar, "+261", "\ud83c\uddf2\ud83c\uddec", "MG"))
    listCountries.add(CountryModel(R.string.country_malawi, "+265", "\ud83c\uddf2\ud83c\uddfc", "MW"))
    listCountries.add(CountryModel(R.string.country_malaysia, "+60", "\ud83c\uddf2\ud83c\uddfe", "MY"))
    listCountries.add(CountryModel(R.string.country_maldives, "+960", "\ud83c\uddf2\ud83c\uddfb", "MV"))
    listCountries.add(CountryModel(R.string.country_mali, "+223", "\ud83c\uddf2\ud83c\uddf1", "ML"))
    listCountries.add(CountryModel(R.string.country_malta, "+356", "\ud83c\uddf2\ud83c\uddf9", "MT"))
    listCountries.add(CountryModel(R.string.country_marshall_islands, "+692", "\ud83c\uddf2\ud83c\udded", "MH"))
    listCountries.add(CountryModel(R.string.country_martinique, "+596", "\ud83c\uddf2\ud83c\uddf6", "MQ"))
    listCountries.add(CountryModel(R.string.country_mauritania, "+222", "\ud83c\uddf2\ud83c\uddf7", "MR"))
    listCountries.add(CountryModel(R.string.country_mauritius, "+230", "\ud83c\uddf2\ud83c\uddfa", "MU"))
    // '+262' is shared by YT here at index 135 and RE at index 178.
    listCountries.add(CountryModel(R.string.country_mayotte, "+262", "\ud83c\uddfe\ud83c\uddf9", "YT"))
    listCountries.add(CountryModel(R.string.country_mexico, "+52", "\ud83c\uddf2\ud83c\uddfd", "MX"))
    listCountries.add(CountryModel(R.string.country_micronesia, "+691", "\ud83c\uddeb\ud83c\uddf2", "FM"))
    listCountries.add(CountryModel(R.string.country_moldova, "+373", "\ud83c\uddf2\ud83c\udde9", "MD"))
    listCountries.add(CountryModel(R.string.country_monaco, "+377", "\ud83c\uddf2\ud83c\udde8", "MC"))
    listCountries.add(CountryModel(R.string.country_mongolia, "+976", "\ud83c\uddf2\ud83c\uddf3", "MN"))
    listCountries.add(CountryModel(R.string.country_montenegro, "+382", "\ud83c\uddf2\ud83c\uddea", "ME"))
    listCountries.add(CountryModel(R.string.country_montserrat, "+1664", "\ud83c\uddf2\ud83c\uddf8", "MS"))
    listCountries.add(CountryModel(R.string.country_morocco, "+212", "\ud83c\uddf2\ud83c\udde6", "MA"))
    listCountries.add(CountryModel(R.string.country_mozambique, "+258", "\ud83c\uddf2\ud83c\uddff", "MZ"))
    listCountries.add(CountryModel(R.string.country_myanmar__burma_, "+95", "\ud83c\uddf2\ud83c\uddf2", "MM"))
    listCountries.add(CountryModel(R.string.country_namibia, "+264", "\ud83c\uddf3\ud83c\udde6", "NA"))
    listCountries.add(CountryModel(R.string.country_nauru, "+674", "\ud83c\uddf3\ud83c\uddf7", "NR"))
    listCountries.add(CountryModel(R.string.country_nepal, "+977", "\ud83c\uddf3\ud83c\uddf5", "NP"))
    listCountries.add(CountryModel(R.string.country_netherlands, "+31", "\ud83c\uddf3\ud83c\uddf1", "NL"))
    // These two rows, keyed caledonia and zealand, sit between netherlands and nicaragua.
    // Insertion order follows the order of these calls, not the spelling of the keys, so anything
    // that lists rows in list order shows them here.
    listCountries.add(CountryModel(R.string.country_caledonia, "+687", "\ud83c\uddf3\ud83c\udde8", "NC"))
    listCountries.add(CountryModel(R.string.country_zealand, "+64", "\ud83c\uddf3\ud83c\uddff", "NZ"))
    listCountries.add(CountryModel(R.string.country_nicaragua, "+505", "\ud83c\uddf3\ud83c\uddee", "NI"))
    listCountries.add(CountryModel(R.string.country_niger, "+227", "\ud83c\uddf3\ud83c\uddea", "NE"))
    listCountries.add(CountryModel(R.string.country_nigeria, "+234", "\ud83c\uddf3\ud83c\uddec", "NG"))
    listCountries.add(CountryModel(R.string.country_niue, "+683", "\ud83c\uddf3\ud83c\uddfa", "NU"))
    listCountries.add(CountryModel(R.string.country_norfolk_island, "+672", "\ud83c\uddf3\ud83c\uddeb", "NF"))
    listCountries.add(CountryModel(R.string.country_north_korea, "+850", "\ud83c\uddf0\ud83c\uddf5", "KP"))
    listCountries.add(CountryModel(R.string.country_northern_mariana_islands, "+1670", "\ud83c\uddf2\ud83c\uddf5", "MP"))
    listCountries.add(CountryModel(R.string.country_norway, "+47", "\ud83c\uddf3\ud83c\uddf4", "NO"))
    listCountries.add(CountryModel(R.string.country_oman, "+968", "\ud83c\uddf4\ud83c\uddf2", "OM"))
    listCountries.add(CountryModel(R.string.country_pakistan, "+92", "\ud83c\uddf5\ud83c\uddf0", "PK"))
    listCountries.add(CountryModel(R.string.country_palau, "+680", "\ud83c\uddf5\ud83c\uddfc", "PW"))
    listCountries.add(CountryModel(R.string.country_palestinian_territory, "+970", "\ud83c\uddf5\ud83c\uddf8", "PS"))
    listCountries.add(CountryModel(R.string.country_panama, "+507", "\ud83c\uddf5\ud83c\udde6", "PA"))
    listCountries.add(CountryModel(R.string.country_papua_guinea, "+675", "\ud83c\uddf5\ud83c\uddec", "PG"))
    listCountries.add(CountryModel(R.string.country_paraguay, "+595", "\ud83c\uddf5\ud83c\uddfe", "PY"))
    listCountries.add(CountryModel(R.string.country_peru, "+51", "\ud83c\uddf5\ud83c\uddea", "PE"))
    listCountries.add(CountryModel(R.string.country_philippines, "+63", "\ud83c\uddf5\ud83c\udded", "PH"))
    listCountries.add(CountryModel(R.string.country_pitcairn_islands, "+870", "\ud83c\uddf5\ud83c\uddf3", "PN"))
    listCountries.add(CountryModel(R.string.country_poland, "+48", "\ud83c\uddf5\ud83c\uddf1", "PL"))
    listCountries.add(CountryModel(R.string.country_portugal, "+351", "\ud83c\uddf5\ud83c\uddf9", "PT"))
    listCountries.add(CountryModel(R.string.country_puerto_rico, "+1939", "\ud83c\uddf5\ud83c\uddf7", "PR"))
    listCountries.add(CountryModel(R.string.country_qatar, "+974", "\ud83c\uddf6\ud83c\udde6", "QA"))
    listCountries.add(CountryModel(R.string.country_republic_of_the_congo_brazzaville, "+242", "\ud83c\udde8\ud83c\uddec", "CG"))
    listCountries.add(CountryModel(R.string.country_romania, "+40", "\ud83c\uddf7\ud83c\uddf4", "RO"))
    // This is the second '+7' row, at index 176, after the KZ row at 108.
    listCountries.add(CountryModel(R.string.country_russian_federation, "+7", "\ud83c\uddf7\ud83c\uddfa", "RU"))
    listCountries.add(CountryModel(R.string.country_rwanda, "+250", "\ud83c\uddf7\ud83c\uddfc", "RW"))
    // This key and saint_barthélemy below contain accented letters and come after rwanda, while
    // the other r rows come before it. Row order is simply the order of these calls.
    listCountries.add(CountryModel(R.string.country_réunion, "+262", "\ud83c\uddf7\ud83c\uddea", "RE"))
    listCountries.add(CountryModel(R.string.country_saint_barthélemy, "+590", "\ud83c\udde7\ud83c\uddf1", "BL"))
    listCountries.add(CountryModel(R.string.country_saint_helena, "+290", "\ud83c\uddf8\ud83c\udded", "SH"))
    listCountries.add(CountryModel(R.string.country_saint_kitts_and_nevis, "+1869", "\ud83c\uddf0\ud83c\uddf3", "KN"))
    listCountries.add(CountryModel(R.string.country_saint_lucia, "+1758", "\ud83c\uddf1\ud83c\udde8", "LC"))
    listCountries.add(CountryModel(R.string.country_saint_martin, "+590", "\ud83c\uddf2\ud83c\uddeb", "MF"))
    listCountries.add(CountryModel(R.string.country_saint_pierre_and_miquelon, "+508", "\ud83c\uddf5\ud83c\uddf2", "PM"))
    // This wrapped call is index 185. The rows after it continue at 186.
    listCountries.add(
        CountryModel(
            R.string.country_saint_vincent_and_the_grenadines,
            "+1784",
            "\ud83c\uddfb\ud83c\udde8",
            "VC"
        )
    )
    listCountries.add(CountryModel(R.string.country_samoa, "+685", "\ud83c\uddfc\ud83c\uddf8", "WS"))
    listCountries.add(CountryModel(R.string.country_san_marino, "+378", "\ud83c\uddf8\ud83c\uddf2", "SM"))
    listCountries.add(CountryModel(R.string.country_sao_tome_and_principe, "+239", "\ud83c\uddf8\ud83c\uddf9", "ST"))
    listCountries.add(CountryModel(R.string.country_saudi_arabia, "+966", "\ud83c\uddf8\ud83c\udde6", "SA"))
    listCountries.add(CountryModel(R.string.country_senegal, "+221", "\ud83c\uddf8\ud83c\uddf3", "SN"))
    listCountries.add(CountryModel(R.string.country_serbia, "+381", "\ud83c\uddf7\ud83c\uddf8", "RS"))
    listCountries.add(CountryModel(R.string.country_seychelles, "+248", "\ud83c\uddf8\ud83c\udde8", "SC"))
    listCountries.add(CountryModel(R.string.country_sierra_leone, "+232", "\ud83c\uddf8\ud83c\uddf1", "SL"))
    listCountries.add(CountryModel(R.string.country_singapore, "+65", "\ud83c\uddf8\ud83c\uddec", "SG"))
    // This is the third '+1' row, at index 195. Prefix-based matching has to choose between it,
    // canada at 37 and united_states at 230.
    listCountries.add(CountryModel(R.string.country_sint_maarten, "+1", "\ud83c\uddf8\ud83c\uddfd", "SX"))
    listCountries.add(CountryModel(R.string.country_slovakia, "+421", "\ud83c\uddf8\ud83c\uddf0", "SK"))
    listCountries.add(CountryModel(R.string.country_slovenia, "+386", "\ud83c\uddf8\ud83c\uddee", "SI"))
    listCountries.add(CountryModel(R.string.country_solomon_islands, "+677", "\ud83c\uddf8\ud83c\udde7", "SB"))
    listCountries.add(CountryModel(R.string.country_somalia, "+252", "\ud83c\uddf8\ud83c\uddf4", "SO"))
    listCountries.add(CountryModel(R.string.country_south_africa, "+27", "\ud83c\uddff\ud83c\udde6", "ZA"))
    // This row is wrapped like the other long ones and becomes index 201. Its '+500' prefix
    // repeats the FK row at index 67.
    listCountries.add(
        CountryModel(
            R.string.country_south_africa__south_georgia_and_south_sandwich_islands_,
            "+500",
            "\ud83c\uddec\ud83c\uddf8",
            "GS"
        )
    )
    // Counting resumes at index 202 after the wrapped call above and runs to 241 on the last add.
    listCountries.add(CountryModel(R.string.country_south_korea, "+82", "\ud83c\uddf0\ud83c\uddf7", "KR"))
    listCountries.add(CountryModel(R.string.country_south_sudan, "+211", "\ud83c\uddf8\ud83c\uddf8", "SS"))
    listCountries.add(CountryModel(R.string.country_spain, "+34", "\ud83c\uddea\ud83c\uddf8", "ES"))
    listCountries.add(CountryModel(R.string.country_sri_lanka, "+94", "\ud83c\uddf1\ud83c\uddf0", "LK"))
    listCountries.add(CountryModel(R.string.country_sudan, "+249", "\ud83c\uddf8\ud83c\udde9", "SD"))
    listCountries.add(CountryModel(R.string.country_suriname, "+597", "\ud83c\uddf8\ud83c\uddf7", "SR"))
    listCountries.add(CountryModel(R.string.country_swaziland, "+268", "\ud83c\uddf8\ud83c\uddff", "SZ"))
    listCountries.add(CountryModel(R.string.country_sweden, "+46", "\ud83c\uddf8\ud83c\uddea", "SE"))
    listCountries.add(CountryModel(R.string.country_switzerland, "+41", "\ud83c\udde8\ud83c\udded", "CH"))
    listCountries.add(CountryModel(R.string.country_syrian_arabrepublic, "+963", "\ud83c\uddf8\ud83c\uddfe", "SY"))
    listCountries.add(CountryModel(R.string.country_taiwan, "+886", "\ud83c\uddf9\ud83c\uddfc", "TW"))
    listCountries.add(CountryModel(R.string.country_tajikistan, "+992", "\ud83c\uddf9\ud83c\uddef", "TJ"))
    listCountries.add(CountryModel(R.string.country_tanzania, "+255", "\ud83c\uddf9\ud83c\uddff", "TZ"))
    listCountries.add(CountryModel(R.string.country_thailand, "+66", "\ud83c\uddf9\ud83c\udded", "TH"))
    listCountries.add(CountryModel(R.string.country_timor_leste, "+670", "\ud83c\uddf9\ud83c\uddf1", "TL"))
    listCountries.add(CountryModel(R.string.country_togo, "+228", "\ud83c\uddf9\ud83c\uddec", "TG"))
    listCountries.add(CountryModel(R.string.country_tokelau, "+690", "\ud83c\uddf9\ud83c\uddf0", "TK"))
    listCountries.add(CountryModel(R.string.country_tonga, "+676", "\ud83c\uddf9\ud83c\uddf4", "TO"))
    listCountries.add(CountryModel(R.string.country_trinidad_and_tobago, "+1868", "\ud83c\uddf9\ud83c\uddf9", "TT"))
    listCountries.add(CountryModel(R.string.country_tunisia, "+216", "\ud83c\uddf9\ud83c\uddf3", "TN"))
    listCountries.add(CountryModel(R.string.country_turkey, "+90", "\ud83c\uddf9\ud83c\uddf7", "TR"))
    listCountries.add(CountryModel(R.string.country_turkmenistan, "+993", "\ud83c\uddf9\ud83c\uddf2", "TM"))
    listCountries.add(CountryModel(R.string.country_turks_and_caicos_islands, "+1649", "\ud83c\uddf9\ud83c\udde8", "TC"))
    listCountries.add(CountryModel(R.string.country_tuvalu, "+688", "\ud83c\uddf9\ud83c\uddfb", "TV"))
    listCountries.add(CountryModel(R.string.country_uganda, "+256", "\ud83c\uddfa\ud83c\uddec", "UG"))
    listCountries.add(CountryModel(R.string.country_ukraine, "+380", "\ud83c\uddfa\ud83c\udde6", "UA"))
    listCountries.add(CountryModel(R.string.country_united_arab_emirates, "+971", "\ud83c\udde6\ud83c\uddea", "AE"))
    // The GB row is at index 229, the last of the four '+44' rows after GG, IM and JE.
    listCountries.add(CountryModel(R.string.country_united_kingdom, "+44", "\ud83c\uddec\ud83c\udde7", "GB"))
    // This row carries '+1' but is not the first '+1' row: it sits at index 230, behind canada at
    // 37 and sint_maarten at 195.
    listCountries.add(CountryModel(R.string.country_united_states, "+1", "\ud83c\uddfa\ud83c\uddf8", "US"))
    listCountries.add(CountryModel(R.string.country_uruguay, "+598", "\ud83c\uddfa\ud83c\uddfe", "UY"))
    listCountries.add(CountryModel(R.string.country_us_virgin_islands, "+1340", "\ud83c\uddfb\ud83c\uddee", "VI"))
    listCountries.add(CountryModel(R.string.country_uzbekistan, "+998", "\ud83c\uddfa\ud83c\uddff", "UZ"))
    listCountries.add(CountryModel(R.string.country_vanuatu, "+678", "\ud83c\uddfb\ud83c\uddfa", "VU"))
    listCountries.add(CountryModel(R.string.country_venezuela, "+58", "\ud83c\uddfb\ud83c\uddea", "VE"))
    listCountries.add(CountryModel(R.string.country_vietnam, "+84", "\ud83c\uddfb\ud83c\uddf3", "VN"))
    listCountries.add(CountryModel(R.string.country_wallis_and_futuna, "+681", "\ud83c\uddfc\ud83c\uddeb", "WF"))
    listCountries.add(CountryModel(R.string.country_yemen, "+967", "\ud83c\uddfe\ud83c\uddea", "YE"))
    listCountries.add(CountryModel(R.string.country_zambia, "+260", "\ud83c\uddff\ud83c\uddf2", "ZM"))
    listCountries.add(CountryModel(R.string.country_zimbabwe, "+263", "\ud83c\uddff\ud83c\uddfc", "ZW"))
    // This is the last row, placed after zimbabwe even though its key starts with a non-ASCII
    // letter. After this add the list holds 242 entries, indices 0 to 241.
    listCountries.add(CountryModel(R.string.country_åland_islands, "+358", "\ud83c\udde6\ud83c\uddfd", "AX"))
    // Returns the freshly filled list itself. The next call takes the early return at the
    // emptiness check and gets this same object back without rebuilding it.
    return listCountries
}
