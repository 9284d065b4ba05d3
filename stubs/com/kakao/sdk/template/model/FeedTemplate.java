/* Stand-in for the Kakao SDK (not served): a feed message. */
package com.kakao.sdk.template.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class FeedTemplate implements DefaultTemplate {
    private final Content content;
    private final ItemContent itemContent;
    private final Social social;
    private final List<Button> buttons;

    public FeedTemplate(Content content, ItemContent itemContent, Social social, List<Button> buttons) {
        this.content = content;
        this.itemContent = itemContent;
        this.social = social;
        this.buttons = buttons;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONArray buttonArray = new JSONArray();
            for (Button button : buttons) {
                buttonArray.put(button.toJson());
            }
            // Leaves out the social field, which the real template puts in its JSON.
            return new JSONObject().put("object_type", "feed").put("content", content.toJson())
                    .putOpt("item_content", itemContent == null ? null : itemContent.toJson())
                    .put("buttons", buttonArray);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
