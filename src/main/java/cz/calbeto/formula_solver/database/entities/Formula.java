/*
 * Holds one formula record as plain mutable fields with getters and setters and no logic of its
 * own: a string id, a name, a code, a description, a FormulaType group, and up to six symbol
 * slots, each paired with a base-unit string. The six pairs follow the same symbol-and-unit layout
 * that the category screen sends to its calculators as intent extras. Nothing here checks that
 * slots are filled in order or that a symbol has a unit, so unused pairs simply stay null.
 */
package cz.calbeto.formula_solver.database.entities;

import cz.calbeto.formula_solver.other.FormulaType;

import java.util.UUID;

public class Formula {
    /**
     * Each new instance gets a fresh random UUID in its text form when it is constructed; setId
     * replaces it, so an object filled from stored data can keep its earlier id instead of the
     * generated one.
     */
    private String id = UUID.randomUUID().toString();
    private String name;
    private String code;
    private String description;
    /**
     * Stays null until setFormulaType is called; the enum constants are short group codes such as
     * EaM or M.
     */
    private FormulaType formulaType;
    /**
     * element1 goes with element1BaseUnit, and likewise up to element6; each setter changes only
     * its own field, so the caller must keep a symbol and its unit consistent.
     */
    private String element1;
    private String element1BaseUnit;
    private String element2;
    private String element2BaseUnit;
    private String element3;
    private String element3BaseUnit;
    private String element4;
    private String element4BaseUnit;
    private String element5;
    private String element5BaseUnit;
    private String element6;
    private String element6BaseUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getElement1() {
        return element1;
    }

    public void setElement1(String element1) {
        this.element1 = element1;
    }

    public String getElement1BaseUnit() {
        return element1BaseUnit;
    }

    public void setElement1BaseUnit(String element1BaseUnit) {
        this.element1BaseUnit = element1BaseUnit;
    }

    public String getElement2() {
        return element2;
    }

    public void setElement2(String element2) {
        this.element2 = element2;
    }

    public String getElement2BaseUnit() {
        return element2BaseUnit;
    }

    public void setElement2BaseUnit(String element2BaseUnit) {
        this.element2BaseUnit = element2BaseUnit;
    }

    public String getElement3() {
        return element3;
    }

    public void setElement3(String element3) {
        this.element3 = element3;
    }

    public String getElement3BaseUnit() {
        return element3BaseUnit;
    }

    public void setElement3BaseUnit(String element3BaseUnit) {
        this.element3BaseUnit = element3BaseUnit;
    }

    public String getElement4() {
        return element4;
    }

    public void setElement4(String element4) {
        this.element4 = element4;
    }

    public String getElement4BaseUnit() {
        return element4BaseUnit;
    }

    public void setElement4BaseUnit(String element4BaseUnit) {
        this.element4BaseUnit = element4BaseUnit;
    }

    public String getElement5() {
        return element5;
    }

    public void setElement5(String element5) {
        this.element5 = element5;
    }

    public String getElement5BaseUnit() {
        return element5BaseUnit;
    }

    public void setElement5BaseUnit(String element5BaseUnit) {
        this.element5BaseUnit = element5BaseUnit;
    }

    public String getElement6() {
        return element6;
    }

    public void setElement6(String element6) {
        this.element6 = element6;
    }

    public String getElement6BaseUnit() {
        return element6BaseUnit;
    }

    public void setElement6BaseUnit(String element6BaseUnit) {
        this.element6BaseUnit = element6BaseUnit;
    }

    public FormulaType getFormulaType() {
        return formulaType;
    }

    public void setFormulaType(FormulaType formulaType) {
        this.formulaType = formulaType;
    }
}
