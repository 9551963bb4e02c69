/*
 * Turns a protobuf message element into JSON. Type and status are written as their numeric enum
 * values. Then the single payload the element carries is passed to a matching private builder and
 * stored under its own key. Each builder copies the payload's fields one to one under snake_case
 * keys.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.model

import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.tim.model.ElementOuterClass
import org.json.JSONObject

object ElementToJson {
    /**
     * Type and status are written first, so every element object has them even when no payload is
     * set.
     */
    fun elementToJson(element: ElementOuterClass.Element): JSONObject = Util.fromSource(element) { _, json ->
        json.put(
            "type",
            element.typeValue
        )
        json.put(
            "status",
            element.statusValue
        )
        // dataCase reports which oneof field is set, so at most one payload key is added. For
        // example, a text element becomes an object with type, status and text. Any other case,
        // such as no payload at all, adds nothing beyond type and status.
        when (element.dataCase) {
            ElementOuterClass.Element.DataCase.TEXT -> json.put("text", buildText(element.text))
            ElementOuterClass.Element.DataCase.CHAT -> json.put("chat", buildChat(element.chat))
            ElementOuterClass.Element.DataCase.EMOJI -> json.put("emoji", buildEmoji(element.emoji))
            ElementOuterClass.Element.DataCase.FILE -> json.put("file", buildFile(element.file))
            ElementOuterClass.Element.DataCase.LINK -> json.put("link", buildLink(element.link))
            ElementOuterClass.Element.DataCase.POI -> json.put("poi", buildPoi(element.poi))
            ElementOuterClass.Element.DataCase.TODO -> json.put("todo", buildTodo(element.todo))
            else -> {}
        }
    }

    /**
     * A text payload and a chat payload each carry only content, copied unchanged.
     */
    private fun buildText(text: ElementOuterClass.Text): JSONObject = Util.fromSource(text) { source, json ->
        json.put(
            "content",
            source.content
        )
    }

    private fun buildChat(chat: ElementOuterClass.Chat): JSONObject = Util.fromSource(chat) { source, json ->
        json.put(
            "content",
            source.content
        )
    }

    private fun buildEmoji(emoji: ElementOuterClass.Emoji): JSONObject = Util.fromSource(emoji) { source, json ->
        json.put(
            "type",
            source.type
        )
    }

    private fun buildFile(file: ElementOuterClass.File): JSONObject = Util.fromSource(file) { source, json ->
        json.put(
            "doc_id",
            source.docId
        )
        // Both timestamps are copied as stored, with no unit conversion.
        json.put(
            "create_time",
            source.createTime
        )
        json.put(
            "update_time",
            source.updateTime
        )
        // typeValue gives the raw enum number, so a value this client does not recognize still
        // serializes instead of failing.
        json.put(
            "type",
            source.typeValue
        )
        json.put(
            "size",
            source.size
        )
        json.put(
            "name",
            source.name
        )
        json.put(
            "url",
            source.url
        )
        json.put(
            "thumbnail",
            source.thumbnail
        )
        json.put(
            "width",
            source.width
        )
        json.put(
            "height",
            source.height
        )
        json.put(
            "duration",
            source.duration
        )
        json.put(
            "creator",
            source.creator
        )
        json.put(
            "ext",
            source.ext
        )
    }

    /**
     * Link and POI both use the title and summary keys, so a reader tells them apart by the outer
     * link or poi key.
     */
    private fun buildLink(link: ElementOuterClass.Link): JSONObject = Util.fromSource(link) { source, json ->
        json.put(
            "title",
            source.title
        )
        json.put(
            "summary",
            source.summary
        )
        json.put(
            "thumbnail",
            source.thumbnail
        )
        json.put(
            "url",
            source.url
        )
    }

    /**
     * Reads its fields from the poi parameter rather than from the lambda's source argument.
     */
    private fun buildPoi(poi: ElementOuterClass.POI): JSONObject = Util.fromSource(poi) { _, json ->
        json.put(
            "title",
            poi.title
        )
        json.put(
            "summary",
            poi.summary
        )
        // Coordinates are written with whatever numeric type the POI message defines; nothing here
        // rounds them or checks their range.
        json.put(
            "longitude",
            poi.longitude
        )
        json.put(
            "latitude",
            poi.latitude
        )
    }

    // A todo element carries no fields of its own, so its object stays empty
    private fun buildTodo(todo: ElementOuterClass.Todo): JSONObject = Util.fromSource(todo) { _, _ ->
    }
}
