/*
 * Prepares contacts for an indexed address book. setupContactInfoList turns each name into
 * lowercase toneless pinyin, derives a section letter from A–Z or #, and returns a sorted copy.
 * setupLetterIndexList reads the distinct letters of that sorted list in order for a side index,
 * and contactsFilter matches by name, phone or pinyin prefix. Pinyin and letter are written into
 * the given ContactInfo objects, and the other two methods depend on them.
 */
package com.mirotec.business.custom.addressBook.utils;

import com.mirotec.business.custom.addressBook.bean.ContactInfo;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录：计算拼音和索引字母、排序、搜索
 */
public class ContactHelper {

    private static final String OTHER_LETTER = "#";

    /**
     * 计算每个联系人的拼音和索引字母，并按字母（# 在最后）、姓名排序
     */
    public static List<ContactInfo> setupContactInfoList(List<ContactInfo> contactInfoList) {
        // Copies the list so sorting leaves the caller's order unchanged; the ContactInfo objects
        // themselves are shared, so their pinyin and letter are set in place.
        List<ContactInfo> list = new ArrayList<>(contactInfoList);
        for (ContactInfo contactInfo : list) {
            // A null name is treated as empty, which gives empty pinyin and the # letter.
            String name = contactInfo.getRawName() == null ? "" : contactInfo.getRawName();
            String pinyin = toPinyin(name);
            contactInfo.setPinyin(pinyin);
            String letter = OTHER_LETTER;
            if (pinyin.length() > 0) {
                // The letter comes from the first pinyin character; e.g. a name starting with a
                // digit or symbol falls to #, while a Latin name starting with b gets B.
                char c = Character.toUpperCase(pinyin.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    letter = String.valueOf(c);
                }
            }
            contactInfo.setLetter(letter);
        }
        // Sort order: # entries last, then by letter, then pinyin, then raw name, so names with
        // the same pinyin still get a fixed order.
        Collections.sort(list, new Comparator<ContactInfo>() {
            @Override
            public int compare(ContactInfo a, ContactInfo b) {
                boolean aOther = OTHER_LETTER.equals(a.getLetter());
                boolean bOther = OTHER_LETTER.equals(b.getLetter());
                if (aOther != bOther) {
                    // A # entry is placed after every lettered entry explicitly, because '#' would
                    // sort before 'A' in plain character order.
                    return aOther ? 1 : -1;
                }
                int result = a.getLetter().compareTo(b.getLetter());
                if (result == 0) {
                    result = a.getPinyin().compareTo(b.getPinyin());
                }
                if (result == 0) {
                    String aName = a.getRawName() == null ? "" : a.getRawName();
                    String bName = b.getRawName() == null ? "" : b.getRawName();
                    result = aName.compareTo(bName);
                }
                return result;
            }
        });
        return list;
    }

    /**
     * 已排序联系人中出现的索引字母（按出现顺序，不重复）
     */
    public static List<String> setupLetterIndexList(List<ContactInfo> contactInfoList) {
        List<String> letters = new ArrayList<>();
        for (ContactInfo contactInfo : contactInfoList) {
            String letter = contactInfo.getLetter();
            // contains keeps each letter once; on the sorted list this gives e.g. [A, C, #] in
            // section order.
            if (letter != null && !letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters;
    }

    /**
     * 姓名或电话包含输入内容，或拼音以输入内容开头；输入为空时返回全部
     */
    public static List<ContactInfo> contactsFilter(String text, List<ContactInfo> contactInfoList) {
        List<ContactInfo> result = new ArrayList<>();
        // Null or blank input returns a copy of the whole list.
        if (text == null || text.trim().isEmpty()) {
            result.addAll(contactInfoList);
            return result;
        }
        String key = text.trim();
        String lowerKey = key.toLowerCase();
        for (ContactInfo contactInfo : contactInfoList) {
            String name = contactInfo.getRawName();
            String phone = contactInfo.getPhone();
            String pinyin = contactInfo.getPinyin();
            // Name and phone match as case-sensitive substrings of the trimmed input, while pinyin
            // must start with the lowercased input; e.g. "zh" matches pinyin "zhangsan" but "san"
            // does not.
            if ((name != null && name.contains(key))
                    || (phone != null && phone.contains(key))
                    || (pinyin != null && pinyin.startsWith(lowerKey))) {
                result.add(contactInfo);
            }
        }
        return result;
    }

    /**
     * 汉字转为小写无声调拼音，其他字符转为小写后原样保留
     */
    private static String toPinyin(String name) {
        // Lowercase, toneless output that writes ü as v.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters without a Chinese reading; for characters
                // with several readings only the first is used below.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                // Non-Chinese characters are kept in lowercase, so a Latin name can still be found
                // by prefix search.
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
