/*
 * Represents a named game flag whose type code decides whether its boolean or its integer value is
 * significant, and evaluates that flag as a condition. The type codes come from
 * FlagConfigurations: plain boolean and integer types, integer comparison types, and item checks
 * on handling properties, light level and location. checkValue(GameFlag) tests another flag's
 * value against this one as the reference, while checkValue(GameItem) tests an item's properties
 * against it. toString prints whichever value the type makes relevant.
 */
package com.zaldatra.enki.engine.gameclasses;

import com.zaldatra.enki.engine.configurations.FlagConfigurations;

public class GameFlag {
    /**
     * Fields are package-private, so other classes in this package can change them without going
     * through the setters.
     */
    int id;
    String name;
    int integerValue;
    int type;
    boolean booleanValue;

    /**
     * Boolean flag: type becomes FLAG_TYPE_BOOLEAN and integerValue stays 0.
     */
    public GameFlag(int id, String name, boolean booleanValue) {
        this.id = id;
        this.name = name;
        this.booleanValue = booleanValue;
        this.type = FlagConfigurations.FLAG_TYPE_BOOLEAN;
    }

    /**
     * Integer flag: type becomes FLAG_TYPE_INTEGER and booleanValue stays false.
     */
    public GameFlag(int id, String name, int integerValue) {
        this.id = id;
        this.name = name;
        this.integerValue = integerValue;
        this.type = FlagConfigurations.FLAG_TYPE_INTEGER;
    }

    public GameFlag(int id, String name, int type, boolean booleanValue, int integerValue) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.booleanValue = booleanValue;
        this.integerValue = integerValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public int getIntegerValue() {
        return integerValue;
    }

    public void setIntegerValue(int integerValue) {
        this.integerValue = integerValue;
    }

    /**
     * Returns true only when checkFlag has the same id and type as this flag and its value passes
     * the test the type selects, with this flag's value as the reference. For example, with type
     * FLAG_TYPE_INTEGER_MINOR and this.integerValue 5, a checkFlag value of 3 passes because 3 >=
     * 5 is false, while a value of 5 fails.
     */
    public boolean checkValue(GameFlag checkFlag) {
        boolean result = true;
        if (checkFlag.getId() == this.id) {
            if (checkFlag.getType() == this.type) {
                // Each group of case labels shares one test, so the FlagConfigurations constants
                // used here must be distinct compile-time constants; a type not listed reaches
                // default and fails.
                switch (this.type) {
                    // boolean comparisons
                    case FlagConfigurations.FLAG_TYPE_BOOLEAN:
                    case FlagConfigurations.FLAG_CHECK_INVENTARIABLE:
                    case FlagConfigurations.FLAG_CHECK_MOVABLE:
                    case FlagConfigurations.FLAG_CHECK_PUSHABLE:
                    case FlagConfigurations.FLAG_CHECK_PULLABLE:
                        if (checkFlag.getBooleanValue() != this.booleanValue) result = false;
                        break;
                    // equality
                    case FlagConfigurations.FLAG_TYPE_INTEGER:
                    case FlagConfigurations.FLAG_CHECK_LIGHT_EQUAL:
                    case FlagConfigurations.FLAG_CHECK_LOCATION_EQUAL:
                        if (checkFlag.getIntegerValue() != this.integerValue) result = false;
                        break;
                    // less than
                    case FlagConfigurations.FLAG_TYPE_INTEGER_MINOR:
                    case FlagConfigurations.FLAG_CHECK_LIGHT_MINOR:
                        if (checkFlag.getIntegerValue() >= this.integerValue) result = false;
                        break;
                    // less or equal
                    case FlagConfigurations.FLAG_TYPE_INTEGER_MINOR_EQUAL:
                    case FlagConfigurations.FLAG_CHECK_LIGHT_MINOR_EQUAL:
                        if (checkFlag.getIntegerValue() > this.integerValue) result = false;
                        break;
                    // greater than
                    case FlagConfigurations.FLAG_TYPE_INTEGER_GREATER:
                    case FlagConfigurations.FLAG_CHECK_LIGHT_GREATER:
                        if (checkFlag.getIntegerValue() <= this.integerValue) result = false;
                        break;
                    // greater or equal
                    case FlagConfigurations.FLAG_TYPE_INTEGER_GREATER_EQUAL:
                    case FlagConfigurations.FLAG_CHECK_LIGHT_GREATER_EQUAL:
                        if (checkFlag.getIntegerValue() < this.integerValue) result = false;
                        break;
                    default:
                        result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Tests an item against this flag's type and ignores the id; the FLAG_TYPE_* codes have no
     * case here and reach default, returning false. For example, FLAG_CHECK_LIGHT_GREATER_EQUAL
     * with integerValue 2 accepts an item whose light source is 3 and rejects one at 1.
     */
    public boolean checkValue(GameItem checkItem) {
        boolean result = true;
        switch (this.type) {
            case FlagConfigurations.FLAG_CHECK_INVENTARIABLE:
                // The four property checks return the item's property directly and never consult
                // booleanValue.
                result = checkItem.isInventariable();
                break;
            case FlagConfigurations.FLAG_CHECK_MOVABLE:
                result = checkItem.isMovable();
                break;
            case FlagConfigurations.FLAG_CHECK_PUSHABLE:
                result = checkItem.isPushable();
                break;
            case FlagConfigurations.FLAG_CHECK_PULLABLE:
                result = checkItem.isPullable();
                break;
            case FlagConfigurations.FLAG_CHECK_LIGHT_EQUAL:
                if (checkItem.getLightSource() != this.integerValue) result = false;
                break;
            case FlagConfigurations.FLAG_CHECK_LIGHT_MINOR:
                if (checkItem.getLightSource() >= this.integerValue) result = false;
                break;
            case FlagConfigurations.FLAG_CHECK_LIGHT_MINOR_EQUAL:
                if (checkItem.getLightSource() > this.integerValue) result = false;
                break;
            case FlagConfigurations.FLAG_CHECK_LIGHT_GREATER:
                if (checkItem.getLightSource() <= this.integerValue) result = false;
                break;
            case FlagConfigurations.FLAG_CHECK_LIGHT_GREATER_EQUAL:
                if (checkItem.getLightSource() < this.integerValue) result = false;
                break;
            // Compares the item's location id with integerValue: with integerValue 12 the check
            // passes only for an item located at 12.
            case FlagConfigurations.FLAG_CHECK_LOCATION_EQUAL:
                if (checkItem.getLocation() != this.integerValue) result = false;
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public String toString() {
        // Output looks like name:true for the boolean-family types and name:5 for every other
        // type; a null name prints as null.
        String result = name + ":";
        switch (type) {
            case FlagConfigurations.FLAG_TYPE_BOOLEAN:
            case FlagConfigurations.FLAG_CHECK_INVENTARIABLE:
            case FlagConfigurations.FLAG_CHECK_MOVABLE:
            case FlagConfigurations.FLAG_CHECK_PUSHABLE:
            case FlagConfigurations.FLAG_CHECK_PULLABLE:
                result = result + String.valueOf(booleanValue);
                break;
            default:
                result = result + String.valueOf(integerValue);
                break;
        }
        return result;
    }
}
