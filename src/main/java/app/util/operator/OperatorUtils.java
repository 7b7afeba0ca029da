package app.util.operator;

import app.ui.SimNames;

/**
 * Operator type codes (1 = MCI, 2 = Irancell, 3 = Rightel, 4 = Taliya) and their table rows.
 */
public class OperatorUtils {

    /**
     * Row of the operator in the SimNames tables: type - 1.
     */
    public static int getOperatorIndex(int operatorType) {
        return operatorType - 1;
    }

    /**
     * Name the top-up service knows the operator by: "IrMci", "Irancell", "Rightel".
     */
    public static String operatorName(int operatorType) {
        return SimNames.operatorThemes[getOperatorIndex(operatorType)][0];
    }

    /**
     * First digit of a USSD payment code: 1 direct charge, 2 charge code.
     */
    public static String operatorCode(int code) {
        return String.valueOf(code);
    }
}
