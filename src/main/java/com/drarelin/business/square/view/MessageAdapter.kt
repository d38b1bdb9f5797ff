/*
 * An adapter that keeps an append-only list of messages and shows each one as a line of
 * HTML-styled text built from a string resource template. addMessage appends a message and
 * notifies only the new last position, so rows already shown are not rebound. getMessages returns
 * the adapter's own list typed as read-only, not a copy.
 */
package com.drarelin.business.square.view

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.square.bean.SqMessage
import com.drarelin.muyu.R
import unnamed.AppGlobals

class MessageAdapter(private val context: Context) : RecyclerView.Adapter<MessageAdapter.ItemHolder>() {

    private val messages: MutableList<SqMessage> = ArrayList()

    fun addMessage(msg: SqMessage) {
        messages.add(msg)
        // With two messages already held, the new one lands at index 2 and only that row is
        // inserted.
        notifyItemInserted(messages.size - 1)
    }

    fun getMessages(): List<SqMessage> = messages

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_square_message, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val messageText: TextView = itemView.findViewById(R.id.txt_message)

        fun bind(message: SqMessage?) {
            // The template arguments go in this order: nickname, props_name, num, province and
            // light_num. The text is read from the application context's resources, not the item
            // view's.
            val string = AppGlobals.getContext().resources.getString(
                R.string.square_message_template,
                message?.nickname,
                message?.props_name,
                message?.num,
                message?.province,
                message?.light_num,
            )

            // Any markup produced by the template becomes styled spans in the TextView.
            val spanned = Html.fromHtml(string)
            // A status of 1 gets the self-message colour. Every other status, and a null message,
            // gets white.
            if (message != null && message.status == 1) {
                messageText.setTextColor(itemView.resources.getColor(R.color.square_self_msg))
            } else {
                messageText.setTextColor(itemView.resources.getColor(R.color.white))
            }
            messageText.text = spanned
        }
    }
}
