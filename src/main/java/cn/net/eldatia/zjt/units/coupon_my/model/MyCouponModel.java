/*
 * Filters the user's coupon list, read from Pdu.dp under "p.user.coupon", down to coupons that
 * apply to one item. A coupon counts only if used is 0 and pd_to, in seconds, is later than now.
 * getDataByIsAdd sorts qualifying coupons into the two held arrays by whether superposition is
 * "1", and getTotalArray joins those arrays. getDataByType fills one caller array for a given
 * coupon type, and productCanUseCoupon gives a yes or no answer for a list. Most of them apply
 * range rules in order: the item list, then the category taken from the item id, then tag overlap.
 */
package cn.net.eldatia.zjt.units.coupon_my.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCouponModel {
    /**
     * Holds coupons whose superposition is "1"; both arrays must be set through the setters before
     * getDataByIsAdd or getTotalArray, which use them with no null check.
     */
    private  JSONArray addArray;
    private  JSONArray noAddArray;

    public JSONArray getAddArray() {
        return addArray;
    }

    public void setAddArray(JSONArray addArray) {
        this.addArray = addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    /**
     * Returns a new array of the stored coupons that are unused and unexpired, and leaves the
     * stored array as it is. pd_to is multiplied by 1000 so it compares in milliseconds: pd_to 5
     * becomes 5000, which passes only while the clock reads below 5000 ms.
     */
    public JSONArray getData() {
        JSONArray dataArray = new JSONArray();
        JSONArray userCouponArray = Pdu.dp.getJsonArray("p.user.coupon");

        for (int i = 0; i < userCouponArray.size(); i++) {
            int used = userCouponArray.getJSONObject(i).getIntValue("used");
            long pd_to = userCouponArray.getJSONObject(i).getLongValue("pd_to") * 1000;
            if (used == 0 && pd_to > System.currentTimeMillis()) {
                dataArray.add(userCouponArray.getJSONObject(i));
            }
        }

        return dataArray;
    }

    /**
     * Appends to the existing addArray and noAddArray instead of rebuilding them, so repeated
     * calls accumulate, and addArrayData skips duplicates. Coupons whose type is neither cash nor
     * disc are ignored. Each qualifying coupon must carry superposition and type, or the equals
     * calls throw.
     */
    public void getDataByIsAdd(JSONArray data, String itemId, JSONArray usetag) {

        for (int i = 0; i < data.size(); i++) {
            int used = data.getJSONObject(i).getIntValue("used");
            long pd_to = data.getJSONObject(i).getLongValue("pd_to")*1000;
            if (used == 0 && pd_to > System.currentTimeMillis()) {
                JSONObject jsonObject = data.getJSONObject(i);
                String superposition = jsonObject.getString("superposition");
                String couponType = jsonObject.getString("type");
                if (superposition.equals("1")) {
                    if (couponType.equals("cash")) {
                        addArrayData(true, jsonObject, addArray, usetag, itemId);
                    } else if (couponType.equals("disc")) {
                        addArrayData(false, jsonObject, addArray, usetag, itemId);
                    }
                } else {
                    if (couponType.equals("cash")) {
                        addArrayData(true, jsonObject, noAddArray, usetag, itemId);
                    } else if (couponType.equals("disc")) {
                        addArrayData(false, jsonObject, noAddArray, usetag, itemId);
                    }
                }
            }
        }
    }

    /**
     * Adds jsonObject to arrayAddItem when its range fits the item, unless contains finds it
     * already there. Cash coupons go to the end and disc coupons to the front, so disc coupons
     * come first in reverse order: qualifying cash A, disc B and disc C, met in that order, give
     * [C, B, A].
     */
    private void addArrayData(boolean boolCurrency, JSONObject jsonObject, JSONArray arrayAddItem, JSONArray usetag, String itemId) {
        JSONArray rangeItem = jsonObject.getJSONObject("range").getJSONArray("item");
        JSONArray rangeType = jsonObject.getJSONObject("range").getJSONArray("type");
        JSONArray rangeTag = jsonObject.getJSONObject("range").getJSONArray("tag");

        if (rangeItem.size() == 0 && rangeType.size() == 0 && rangeTag.size() == 0) {//优惠券指定课程，分类和盖章全为空：这里表示可用
            boolean b = arrayAddItem.contains(jsonObject);
            if (!b) {
                if (boolCurrency) {
                    arrayAddItem.add(jsonObject);
                } else {
                    arrayAddItem.add(0, jsonObject);
                }
            }
        } else if (rangeItem.size() > 0) {//优惠券指定课程有值，优先判断优惠券指定课程
            if (rangeItem.contains(itemId)) {
                boolean b = arrayAddItem.contains(jsonObject);
                if (!b) {
                    if (boolCurrency) {
                        arrayAddItem.add(jsonObject);
                    } else {
                        arrayAddItem.add(0, jsonObject);
                    }
                }
            }
        } else if (rangeType.size() > 0) {//优惠券指定分类有值设置后，进行此判断
            if (rangeType.contains(getCouponType(itemId))) {//判断分类是否符合设置过的优惠券
                // When the category matches and tags are set, a tag overlap is required only if
                // usetag has entries; an empty usetag accepts the coupon on category alone.
                if (rangeTag.size() > 0) {//判断盖章是否有值
                    if (usetag.size() > 0) {//作者盖章符合标签
                        boolean b = intersect(rangeTag, usetag);
                        if (b) {
                            boolean b1 = arrayAddItem.contains(jsonObject);
                            if (!b1) {
                                if (boolCurrency) {
                                    arrayAddItem.add(jsonObject);
                                } else {
                                    arrayAddItem.add(0, jsonObject);
                                }
                            }
                        }
                    } else {
                        boolean b = arrayAddItem.contains(jsonObject);
                        if (!b) {
                            if (boolCurrency) {
                                arrayAddItem.add(jsonObject);
                            } else {
                                arrayAddItem.add(0, jsonObject);
                            }
                        }
                    }

                } else {
                    boolean b = arrayAddItem.contains(jsonObject);
                    if (!b) {
                        if (boolCurrency) {
                            arrayAddItem.add(jsonObject);
                        } else {
                            arrayAddItem.add(0, jsonObject);
                        }
                    }

                }
            }
        } else if (usetag.size() > 0) {
            // Reached only when the item and category lists are empty and tags are set: with
            // usetag entries the coupon needs an overlap, and the final else accepts it when
            // usetag is empty.
            boolean b = intersect(rangeTag, usetag);
            if (b) {
                boolean b1 = arrayAddItem.contains(jsonObject);
                if (!b1) {
                    if (boolCurrency) {
                        arrayAddItem.add(jsonObject);
                    } else {
                        arrayAddItem.add(0, jsonObject);
                    }
                }

            }
        } else {
            boolean b = arrayAddItem.contains(jsonObject);
            if (!b) {
                if (boolCurrency) {
                    arrayAddItem.add(jsonObject);
                } else {
                    arrayAddItem.add(0, jsonObject);
                }
            }
        }


    }

    /**
     * Uses the same range rules as addArrayData on the stored coupons. It keeps only those whose
     * type equals itemId, checks the item list and category against tid, and always appends at the
     * end. arrayOne is changed in place and also returned.
     */
    public JSONArray getDataByType(JSONArray arrayOne, String tid, String itemId, JSONArray usetag) {
        JSONArray userCouponArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < userCouponArray.size(); i++) {
            int used = userCouponArray.getJSONObject(i).getIntValue("used");
            long pd_to = userCouponArray.getJSONObject(i).getLongValue("pd_to") * 1000;
            if (used == 0 && pd_to > System.currentTimeMillis()) {
                String type = userCouponArray.getJSONObject(i).getString("type");
                if (type.equals(itemId)) {

                    JSONArray rangeItem = userCouponArray.getJSONObject(i).getJSONObject("range").getJSONArray("item");
                    JSONArray rangeType = userCouponArray.getJSONObject(i).getJSONObject("range").getJSONArray("type");
                    JSONArray rangeTag = userCouponArray.getJSONObject(i).getJSONObject("range").getJSONArray("tag");
                    if (rangeItem.size() == 0 && rangeType.size() == 0 && rangeTag.size() == 0) {//优惠券指定课程，分类和盖章全为空：这里表示可用
                        boolean b = arrayOne.contains(userCouponArray.getJSONObject(i));
                        if (!b) {
                            arrayOne.add(userCouponArray.getJSONObject(i));
                        }

                    } else if (rangeItem.size() > 0) {//优惠券指定了课程
                        if (rangeItem.contains(tid)) {
                            boolean b = arrayOne.contains(userCouponArray.getJSONObject(i));
                            if (!b) {
                                arrayOne.add(userCouponArray.getJSONObject(i));
                            }

                        }
                    } else if (rangeType.size() > 0) {//优惠券指定分类
                        if (rangeType.contains(getCouponType(tid))) {//判断分类是否符合设置过的优惠券
                            if (rangeTag.size() > 0) {//判断盖章是否有值
                                if (usetag.size() > 0) {//作者盖章符合标签
                                    boolean b = intersect(rangeTag, usetag);
                                    if (b) {
                                        boolean b1 = arrayOne.contains(userCouponArray.getJSONObject(i));
                                        if (!b1) {
                                            arrayOne.add(userCouponArray.getJSONObject(i));
                                        }
                                    }
                                } else {
                                    boolean b = arrayOne.contains(userCouponArray.getJSONObject(i));
                                    if (!b) {
                                        arrayOne.add(userCouponArray.getJSONObject(i));
                                    }

                                }

                            } else {
                                boolean b = arrayOne.contains(userCouponArray.getJSONObject(i));
                                if (!b) {
                                    arrayOne.add(userCouponArray.getJSONObject(i));
                                }

                            }
                        }
                    } else if (usetag.size() > 0) {
                        boolean b = intersect(rangeTag, usetag);
                        if (b) {
                            boolean b1 = arrayOne.contains(userCouponArray.getJSONObject(i));
                            if (!b1) {
                                arrayOne.add(userCouponArray.getJSONObject(i));
                            }
                        }
                    } else {
                        boolean b = arrayOne.contains(userCouponArray.getJSONObject(i));
                        if (!b) {
                            arrayOne.add(userCouponArray.getJSONObject(i));
                        }
                    }
                }
            }
        }
        return arrayOne;
    }

    /**
     * Reports whether any stored coupon has a tid equal to the argument and stops at the first
     * match; tid must not be null.
     */
    public boolean checkPossessCoupon(String tid) {
        boolean isContain = false;
        JSONArray userCouponArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < userCouponArray.size(); i++) {
            if (tid.equals(userCouponArray.getJSONObject(i).getString("tid"))) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * True when the two arrays share at least one string, and false when either is empty. Every
     * pair is compared, so the cost is the product of the two sizes.
     */
    private boolean intersect(JSONArray rangeTag, JSONArray usetag) {
        boolean isContain = false;

        for (int i = 0; i < rangeTag.size(); i++) {
            for (int j = 0; j < usetag.size(); j++) {
                if (rangeTag.getString(i).equals(usetag.getString(j))) {
                    isContain = true;
                }
            }
        }

        return isContain;
    }

    /**
     * Maps an id to a category by its first character: a digit gives identity; c, p and q give
     * course, products and question_set; any other character gives an empty string. For example,
     * c123 gives course and 7ab gives identity. tid must have at least one character.
     */
    private String getCouponType(String tid) {
        String type = "";
        String s = tid.substring(0, 1);
        boolean numeric = isNumeric(s);
        if (numeric) {
            return "identity";
        }
        switch (s) {
            case "c":
                type = "course";
                break;
            case "p":
                type = "products";
                break;
            case "q":
                type = "question_set";
                break;
        }
        return type;
    }

    /**
     * 判断字符串是否只由数字组成
     */
    public static boolean isNumeric(String pString) {
        // The pattern allows zero digits, so an empty string also counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(pString);
        if (matcher.matches()) {
            return true;
        }

        return false;
    }

    /**
     * Returns a new array holding all of addArray followed by all of noAddArray, each in its own
     * order.
     */
    public JSONArray getTotalArray() {
        JSONArray totalArray = new JSONArray();
        for (int i=0;i<addArray.size();i++){
            totalArray.add(addArray.getJSONObject(i));
        }
        for (int i=0;i<noAddArray.size();i++){
            totalArray.add(noAddArray.getJSONObject(i));
        }
        return totalArray;
    }

    /**
     * Checks the coupons in order, returns true at the first one that fits, and returns false for
     * an empty list. Unlike addArrayData, each condition is tested on its own, so an item list
     * that lacks itemId does not block the later checks. A category match counts only when the
     * coupon has no tags, and a tag overlap counts whenever usetag has entries, whatever the item
     * and category lists hold.
     */
    public boolean productCanUseCoupon(JSONArray couponArray,String itemId, JSONArray usetagArr) {
        List<String> usetag = usetagArr.toJavaList(String.class);
        boolean ccc = false;
        for (int i=0;i<couponArray.size();i++){
            JSONObject jsonObject = couponArray.getJSONObject(i);
            JSONArray rangeItem = jsonObject.getJSONObject("range").getJSONArray("item");
            JSONArray rangeType = jsonObject.getJSONObject("range").getJSONArray("type");
            JSONArray rangeTag = jsonObject.getJSONObject("range").getJSONArray("tag");
            List<String> arrayList = rangeTag.toJavaList(String.class);
            if (rangeItem.size() == 0 && rangeType.size() == 0 && rangeTag.size() == 0) {//优惠券指定课程，分类和盖章全为空：这里表示可用

               return ccc = true;

            }
            if (rangeItem.size() > 0 && rangeItem.contains(itemId)) {//优惠券指定了课程
                return ccc = true;
            }
            if (rangeType.contains(getCouponType(itemId)) && rangeTag.size() < 1) {//优惠券指定分类
                return ccc = true;
            }
            if (usetag.size() > 0) {//此课程用户习惯与优惠券关联
                boolean b = intersect(rangeTag, usetagArr);
                if (b) {    //可用
                   return ccc = true;
                }

            }
        }



        return ccc;
    }


}
