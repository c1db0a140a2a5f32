/*
 * Binds ComentarioEntity items to comment rows and forwards each tap to the callback given for it,
 * passing the tapped comment. A comment counts as the user's own when its deviceId equals the one
 * the adapter was built with. That decides whether edit and delete or report are shown. Rows come
 * from AdapterHolder's differ, which DiffUtil updates by comment id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.guiasalvaterra.R
import com.example.guiasalvaterra.data.local.ComentarioEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The comment rows of the comments screen and of the feed's comments sheet: author, place and
 * time, "↪ author" for a reply, the text, the like button with its count, and Responder; own
 * comments offer edit and delete, the others report. The six callbacks, in order: reply, like,
 * delete, edit, report, author.
 */
class ComentarioAdapter(
    private val deviceId: String,
    private val onReply: (ComentarioEntity) -> Unit,
    private val onLike: (ComentarioEntity) -> Unit,
    private val onDelete: (ComentarioEntity) -> Unit,
    private val onEdit: (ComentarioEntity) -> Unit,
    private val onReport: (ComentarioEntity) -> Unit,
    private val onAuthor: (ComentarioEntity) -> Unit,
) : AdapterHolder(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when an id is missing, so a layout without any of these nine
         * views fails as soon as a row is created.
         */
        val autor: TextView = view.requireViewById(R.id.tv_comentario_autor)
        val info: TextView = view.requireViewById(R.id.tv_comentario_info)
        val resposta: TextView = view.requireViewById(R.id.tv_comentario_resposta)
        val texto: TextView = view.requireViewById(R.id.tv_comentario_texto)
        val curtir: Button = view.requireViewById(R.id.btn_comentario_curtir)
        val responder: Button = view.requireViewById(R.id.btn_comentario_responder)
        val editar: Button = view.requireViewById(R.id.btn_comentario_editar)
        val excluir: Button = view.requireViewById(R.id.btn_comentario_excluir)
        val denunciar: Button = view.requireViewById(R.id.btn_comentario_denunciar)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_comentario, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The list must hold only ComentarioEntity; anything else fails this cast.
        val comentario = differ.currentList[position] as ComentarioEntity
        val row = holder as Holder
        val proprio = comentario.deviceId == deviceId
        row.autor.text = comentario.autor
        row.info.text = "📍 ${comentario.local} · ${SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(comentario.timestamp))}"
        row.resposta.visibility = if (comentario.respostaParaAutor != null) View.VISIBLE else View.GONE
        row.resposta.text = "↪ ${comentario.respostaParaAutor}"
        row.texto.text = comentario.texto
        // A filled heart shows when the user liked the comment: usuarioCurtiu true and curtidas 3
        // give "❤️ 3", otherwise "🤍 3".
        row.curtir.text = "${if (comentario.usuarioCurtiu) "❤️" else "🤍"} ${comentario.curtidas}"
        // Own comments show edit and delete and hide report, and others the reverse, so exactly
        // one of the two sets is visible.
        row.editar.visibility = if (proprio) View.VISIBLE else View.GONE
        row.excluir.visibility = if (proprio) View.VISIBLE else View.GONE
        row.denunciar.visibility = if (proprio) View.GONE else View.VISIBLE
        // Listeners are set again on every bind, so a recycled row calls back with the comment it
        // now shows.
        row.responder.setOnClickListener { onReply(comentario) }
        row.curtir.setOnClickListener { onLike(comentario) }
        row.excluir.setOnClickListener { onDelete(comentario) }
        row.editar.setOnClickListener { onEdit(comentario) }
        row.denunciar.setOnClickListener { onReport(comentario) }
        row.autor.setOnClickListener { onAuthor(comentario) }
    }

    private object Diff : DiffUtil.ItemCallback<ComentarioEntity>() {
        /**
         * Rows match by id, and a matched row is rebound whenever the two entities are not equal
         * by equals.
         */
        override fun areItemsTheSame(oldItem: ComentarioEntity, newItem: ComentarioEntity) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ComentarioEntity, newItem: ComentarioEntity) = oldItem == newItem
    }
}
