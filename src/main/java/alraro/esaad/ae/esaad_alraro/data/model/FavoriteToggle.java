/*
 * Holds a boxed deal id, null when unset, and a flag that reads false when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** The answer of a favourite toggle (api favourite/toggle): the deal and whether it is a favourite now. */
public class FavoriteToggle {

    private Integer dealId;
    private boolean favourite;
}
