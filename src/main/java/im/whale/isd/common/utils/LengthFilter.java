/*
 * InputFilter that limits text by weighted length. A char whose default-charset encoding takes
 * more than two bytes counts 2, and any other char counts 1. filter weighs the existing text and
 * the insertion, then returns the whole insertion, an empty string, or the longest prefix that
 * fits.
 */
package im.whale.isd.common.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class LengthFilter implements InputFilter {
    private int length;

    public LengthFilter(int length){
        this.length = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(TextUtils.isEmpty(source)) return "";
        // The whole current text is weighed, including any span being replaced.
        int allCount = getCount(dest.toString());
        if(allCount >= length) return "";
        allCount+= getCount(source.toString());
        if(allCount <= length) return source;
        // leftLength is the room left before the insertion. For example, limit 10, text weighing 7
        // and an insertion weighing 6 leaves 3.
        int leftLength = length - allCount+ getCount(source.toString());
        String filterStr =  getByCount(source.toString(),leftLength);
        return filterStr;
    }

    private String getByCount(String str,int leftLength){
        char[] chars = str.toCharArray();
        String filter = "";
        int tempLength = 0;
        for (int i = 0; i < chars.length; i++) {
            // Stops at the first char that would overflow, so narrower chars after it are not
            // added.
            if(getCount(chars[i])+tempLength> leftLength) break;
            tempLength+= getCount(chars[i]);
            filter += chars[i];
        }
        return filter;
    }

    /**计算字符串的长度，多字节字符按2计
     *
     * @param str
     * @return
     */
    private int getCount(String str){
        if(TextUtils.isEmpty(str)) return 0;
        char[] chars = str.toCharArray();
        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            length+= getCount(chars[i]);
        }
        return length;
    }

    // 检测一个字符是汉字还是英文字母,根据长度判断是否为汉字
    private int getCount(char c){
        String temp = String.valueOf(c);
        // Under UTF-8, CJK chars take 3 bytes and count 2, while ASCII chars take 1 byte and count
        // 1.
        if(temp.getBytes().length>2){
            return 2;
        }else{
            return 1;
        }
    }
}
