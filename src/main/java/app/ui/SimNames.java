/*
 * Holds per-operator lookup tables: display name, theme colors, and the charge and bundle amounts
 * offered. Every table is indexed by the operator index from OperatorUtils.getOperatorIndex, in
 * the row order marked on operatorThemes. An empty row means that operator offers no amounts of
 * that kind.
 */
package app.ui;

import android.graphics.Color;

import app.util.operator.OperatorUtils;

public class SimNames {

    /**
     * Column 1 is the display name, columns 3 and 4 are hex colors, and column 2 is empty in every
     * row.
     */
    public static final String[][] operatorThemes = {
            {"IrMci","همراه اول","","#159BBC","#1194B4"}, //mci
            {"Irancell","ایرانسل","","#F1BE03","#E6B504"},//MTN
            {"Rightel","رایتل","","#C11883","#B31579"},//right
            {"Taliya","تالیا","","#FF0101","#E90404"}//taliya
    };

    public static String[][] chargeAmounts = {
            {"1000","2000","5000","10000","20000"},
            {"1000","2000","5000","10000","20000","50000"},
            {"1000","2000","5000","10000","20000"},
            {}};

    /**
     * The first and last rows are empty, so those operators list no small charges.
     */
    public static String[][] smallChargeAmounts = {
            {},
            {"2000","5000","10000","20000"},
            {"2000","5000","10000","20000"},
            {}};

    public static String[][] bundleAmounts = {
            {"1000","2000","5000","10000","20000"},//mci
            {"1000","2000","5000","10000","20000"},//MTN
            {"2000","5000","10000","20000"},//right
            {"2000","5000","10000","20000"}//taliya
    };



    public static final int getColor(int operatorId){
        int index = OperatorUtils.getOperatorIndex(operatorId);
        // Reads column 4, the second color. An index outside 0 to 3 would throw
        // ArrayIndexOutOfBoundsException.
        return Color.parseColor(operatorThemes[index][4]);
    }

    public static final String getOperatorName(int operatorId) {
        int index = OperatorUtils.getOperatorIndex(operatorId);
        // Returns column 1, the display name.
        return operatorThemes[index][1];

    }
}
