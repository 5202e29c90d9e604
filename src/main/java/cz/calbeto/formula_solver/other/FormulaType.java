package cz.calbeto.formula_solver.other;

/*M - Mechanics
MPaT - Molecular physics and thermodynamics
EaM - Electricity And Magnetism
MOWA - Mechanical oscilation, waves and acoustics
O - Optics
QP - Quantum Physics
STR - Special theory of relativity
CH - Chemistry
*/
public enum FormulaType {
    /**
     * The listed abbreviations cover every constant except H, which the comment above does not
     * describe.
     */
    EaM,
    H,
    MOWA,
    M,
    MPaT,
    O,
    QP,
    STR,
    CH;

}
