/*
 * Formats a double with zero to three fixed decimal places, using DecimalFormat patterns that
 * always keep at least one integer digit, so 0.5 with "#0.0" gives "0.5" rather than ".5".
 */
package com.miterel.driver.mylib.util;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String String2String0(double number) {
        // DecimalFormat rounds half-even by default: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat decimal = new DecimalFormat("#0");
        return decimal.format(number);
    }

    public static String String2String(double number) {
        DecimalFormat decimal = new DecimalFormat("#0.0");
        return decimal.format(number);

    }

    public static String String2String2(double number) {
        DecimalFormat decimal = new DecimalFormat("#0.00");
        return decimal.format(number);
    }

    public static String String2String3(double number) {
        DecimalFormat decimal = new DecimalFormat("#0.000");
        return decimal.format(number);
    }

    public static void main(String[] args) {

    }


}
