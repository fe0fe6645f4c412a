package action;

import org.json.JSONObject;

/**
 * Holds an action's title, id and remaining key/value pairs. Nothing is checked, so any field may
 * be null.
 */
public final class Action {
    /*STRING val: The title of the action.*/
    public final String title;
    /*STRING val: Identifier of the action.*/
    public final String actionId;
    /*Other key value pairs*/
    public final JSONObject action;

    /**
     * Keeps the JSONObject reference without copying it, so later changes to it show through.
     */
    public Action(String title, String actionId, JSONObject action) {
        this.title = title;
        this.actionId = actionId;
        this.action = action;

    }

    @Override
    public String toString() {
        return "{\n" + "\"title\": " + "\"" + title + "\""
                + " ,\n" + " \"actionId\": " + "\"" + actionId + "\""
                + " ,\n" + " \"action\": " + action + ",\n"
                + "}";
    }
}
