/*
 * Walks a rule tree recursively and rewrites, in place, the string value of each selection-type
 * leaf rule between XML and JSON, using CVCoreUtil for the conversion. A node is a leaf when it
 * has property and filter ids and no rule list, and a group when its rule list is non-empty; any
 * other node is left untouched. A failed conversion is logged at debug level and leaves that value
 * as it was, so a tree can come back partly converted. A separate helper removes properties with
 * ids 74 and 70 from a list.
 */
package telnerex.web.commonForAllAgents.utils;

import telnerex.msgs.web.App.AdvanceKeyInfo;
import telnerex.msgs.web.App.Associations;
import telnerex.msgs.web.App.SCGGroupRuleWraper;
import telnerex.msgs.web.App.SCGPropType;
import telnerex.msgs.web.App.SCGProperty;
import telnerex.msgs.web.App.SCGRuleGroup;
import telnerex.msgs.web.App.SCGRuleValueList;
import telnerex.msgs.web.TMMsg.AppGroupSelection;
import telnerex.web.core.CVCoreUtil;

import java.util.List;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartClientGroupUtils {

    private static Logger logger = LoggerFactory.getLogger(SmartClientGroupUtils.class);

    /**
     * Converts the SCG rule values which are in the XML format to JSON format
     **/
    public static void convertSCGRuleValuesToJson(SCGRuleGroup scgRule) {

        if (scgRule != null) {
            if (isRule(scgRule)) {
                // Only SCGP_SELECTION and SCGP_SELECTION_V2 values are converted. A null prop type
                // throws here because this check sits outside the try.
                if (scgRule.getPropType().equals(SCGPropType.SCGP_SELECTION) || scgRule.getPropType().equals(SCGPropType.SCGP_SELECTION_V2)) {
                    String valueXml = scgRule.getValue();
                    try {
                        scgRule.setValue(CVCoreUtil.convertXmlToJson(valueXml));
                    } catch (Exception e) {
                        logger.debug("XML to JSON conversion failed - "+e.getMessage());
                    }
                }
            } else if (isRuleGroup(scgRule)) {
                for (SCGGroupRuleWraper ruleGroup : scgRule.getRules()) {
                    convertSCGRuleValuesToJson(ruleGroup.getRule());
                }
            }
        }
    }
    
    /**
     * Converts the SCG rule values which are in the JSON format to XML format
     **/
    public static void convertSCGRuleValuesToXML(SCGRuleGroup scgRule) {

        if (scgRule != null) {
            if (isRule(scgRule)) {
                try {
                    SCGPropType propType = scgRule.getPropType();
                    if (propType.equals(SCGPropType.SCGP_SELECTION) || propType.equals(SCGPropType.SCGP_SELECTION_V2)) {
                        String valueJson = scgRule.getValue();
                        // The class from getSCGValueType is passed to the converter. Here the prop
                        // type check sits inside the try, so a null prop type is logged rather
                        // than thrown, unlike in the JSON direction.
                        scgRule.setValue(CVCoreUtil.convertJsonToXml(valueJson, getSCGValueType(propType, scgRule.getPropID())));
                    }
                } catch (Exception e) {
                   logger.debug("JSON to XML conversion failed - "+e.getMessage());
                }
            } else if (isRuleGroup(scgRule)) {
                for (SCGGroupRuleWraper ruleGroup : scgRule.getRules()) {
                    convertSCGRuleValuesToXML(ruleGroup.getRule());
                }
            }
        }
    }
    
    private static boolean isRule(SCGRuleGroup scgRule) {
        // A node with ids and a non-empty rule list counts as a group; a node whose rule list is
        // empty counts as neither and is skipped.
        if (scgRule != null && scgRule.getPropID(false) != null && scgRule.getFilterID(false) != null && scgRule.getRules(false) == null) {
            return true;
        }
        return false;
    }
    
    private static boolean isRuleGroup(SCGRuleGroup scgRule) {
        if (scgRule != null && scgRule.getRules(false) != null && !scgRule.getRules().isEmpty()) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the class the selection value of the given property maps to
     **/
    private static Class getSCGValueType(SCGPropType propType, Integer propID) {
        // For SCGP_SELECTION, propID 9, 3 or 40 returns a specific class; any other propID falls
        // into the V2 case, so propID 5 yields SCGRuleValueList. A null propID throws
        // NullPointerException on intValue.
        switch (propType) {
            case SCGP_SELECTION:
                if (propID.intValue() == 9) {
                    return AdvanceKeyInfo.class;
                } else if (propID.intValue() == 3) {
                    return AppGroupSelection.class;
                } else if (propID.intValue() == 40) {
                    return Associations.class;
                }
            case SCGP_SELECTION_V2:
                return SCGRuleValueList.class;
            default:
                return null;
        }
    }

    /**
     * Removes the SCG properties with ids 74 and 70, which are not supported here
     * @param propertiesList
     */
    public static void removeUnsupportedSCGProperties(List<SCGProperty> propertiesList) {
        // An empty list is left alone, but a null list throws. removeIf changes the list in place,
        // so the list must be modifiable, and a property with a null id throws when it is unboxed.
        if (!propertiesList.isEmpty()) {
            propertiesList.removeIf(new Predicate<SCGProperty>() {
                @Override
                public boolean test(SCGProperty property) {
                    return (property.getId().intValue() == 74
                            || property.getId().intValue() == 70);
                }
            });
        }
    }
}
