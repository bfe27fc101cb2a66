/*
 * Adds to the criteria message a list of numeric inputs parsed out of its localized name.
 * parseCriteriaAndSet copies category, criteria, status, type and name from another
 * AvailCriteriaInfo. It then rewrites the name placeholder by placeholder, turning each <...> into
 * X and recording its five numbers in order. The rewritten name and the list are stored on this
 * object. getParamsList returns null until parseCriteriaAndSet or setParamsList has stored a list.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.CVGui.AvailCriteriaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class AlertCriteriaInfo extends AvailCriteriaInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    protected List<CriteriaInput> paramsList = null;

    /**
     * @return the paramsList
     */
    public List<CriteriaInput> getParamsList() {
        return paramsList;
    }

    /**
     * @param paramsList the paramsList to set
     */
    public void setParamsList(List<CriteriaInput> paramsList) {
        this.paramsList = paramsList;
    }

    /**
     * Holds one placeholder's numbers. value starts at 0 and changes only through setValue;
     * toString renders it as plain decimal text.
     */
    public static class CriteriaInput {
        private int type;
        private int value;
        private int unit;
        private int defaulValue;
        private int minValue;
        private int maxValue;
        private int paramIndex;


        public int getParamIndex() {
            return paramIndex;
        }
        public void setParamIndex(int paramIndex) {
            this.paramIndex = paramIndex;
        }
        private CriteriaInput(int type, int unit) {
            super();
            this.type = type;
            this.unit = unit;
        }

        /**
         * Private, so instances come only from code inside AlertCriteriaInfo, such as
         * parseCriteriaAndSet.
         */
        private CriteriaInput(int type, int unit, int defaultValue, int minValue, int maxValue, int paramIndex) {
            super();
            this.type = type;
            this.unit = unit;
            this.defaulValue = defaultValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.paramIndex = paramIndex;
        }
        public int getType() {
            return type;
        }
        /**
         * @return the value
         */
        public int getValue() {
            return value;
        }
        /**
         * @param value the value to set
         */
        public void setValue(int value) {
            this.value = value;
        }
        /**
         * @return the unit
         */

        public int getUnit() {
            return unit;
        }

        @Override
        public String toString() {
            return "" + value;
        }

        public int getDefaulValue() {
            return defaulValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }
    }
    public void parseCriteriaAndSet(AvailCriteriaInfo availCriteria) {

        setAlertCategory(availCriteria.getAlertCategory());
        setAlertCriteria(availCriteria.getAlertCriteria());
        setAlertStatus(availCriteria.getAlertStatus());
        setAlertType(availCriteria.getAlertType());
        setLocalizedName(availCriteria.getLocalizedName());


        // criteriaName is reassigned to each partially rewritten name, so later indexOf calls
        // search text where earlier placeholders are already X.
        String criteriaName =  availCriteria.getLocalizedName();
        String parsedName =  "";



        List<CriteriaInput> paramsList = new ArrayList<CriteriaInput>();
        // each <type,unit,default,min,max> placeholder becomes one CriteriaInput
        for(int i = 0, paramIndex = 0;  i >= 0; i++ , paramIndex++ ) {
            i = criteriaName.indexOf('<',i);
            if (i < 0 ) break;
            // A '<' with no later '>' leaves j at -1, so extracting value below throws
            // StringIndexOutOfBoundsException.
            int j = criteriaName.indexOf('>',i);
            // Example: "Fails <1,2,3,0,10> times" becomes "Fails X times", and "1,2,3,0,10" gives
            // type 1, unit 2, default 3, min 0, max 10 at paramIndex 0. A second placeholder would
            // get paramIndex 1.
            parsedName = criteriaName.substring(0,i) + 'X' + criteriaName.substring(j+1, criteriaName.length());

            // setting parsed name
            setLocalizedName(parsedName);

            String value = criteriaName.substring(i+1, j);
            criteriaName = parsedName;
            j = i;
            StringTokenizer tokenizer = new StringTokenizer(value, ",");
            int tokenIndex =0;
            // Fewer than five tokens leave the remaining slots at 0. More than five throw
            // ArrayIndexOutOfBoundsException, and a non-integer token throws
            // NumberFormatException.
            int[] parsedValue = new int[5];

            while( tokenizer.hasMoreTokens() ) {
                String token = tokenizer.nextToken().trim();
                parsedValue[tokenIndex++] = Integer.parseInt(token) ;
            }
            CriteriaInput ci = new CriteriaInput(parsedValue[0], parsedValue[1], parsedValue[2], parsedValue[3], parsedValue[4], paramIndex);
            paramsList.add( ci );
            // Resume at the inserted 'X'; the loop's i++ then steps past it.
            i = j;
        }
        // With no placeholders the stored list is empty, not null, and the localized name stays as
        // copied at the start.
        setParamsList(paramsList);
    }

}
