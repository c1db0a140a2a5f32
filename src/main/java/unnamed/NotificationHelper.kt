package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity

/**
 * Shows the background check's new posts as one notification on the "novos_posts" channel
 * (created by MyApplication); a tap opens the feed. Later checks replace it.
 */
object NotificationHelper {
    private const val CHANNEL_ID = "novos_posts"
    private const val NOTIFICATION_ID = 1001

    @JvmStatic
    fun notifyNewPosts(context: Context, posts: List<PostEntity>) {
        // An empty list returns before any check, so the notification already shown stays as it
        // is.
        if (posts.isEmpty()) return
        // Without the user's permission (Android 13 and later) nothing is shown.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return
        val manager = NotificationManagerCompat.from(context)
        // The user may have turned off the app's notifications in settings even with the
        // permission granted. In that case nothing is posted.
        if (!manager.areNotificationsEnabled()) return

        val intent = Intent(context, FeedActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // A single post gives a title naming its author, with the post's text as the body. Several
        // posts give an inbox list with one line per post; for example, 3 posts give the title "3
        // novos posts" and three "author: text" lines.
        if (posts.size == 1) {
            val post = posts[0]
            builder.setContentTitle("${post.autor} publicou no feed").setContentText(post.texto)
        } else {
            val style = NotificationCompat.InboxStyle()
            posts.forEach { style.addLine("${it.autor}: ${it.texto}") }
            builder.setContentTitle("${posts.size} novos posts").setStyle(style)
        }
        manager.notify(NOTIFICATION_ID, builder.build())
    }
}
