/*
 * Inflates one nominee row and, on each bind, fills in the person's full name and department and
 * loads the picture with Glide from the app's image base URL followed by the thumbnail path.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.root.luxottica.R
import utils.AppController

/**
 * A person one may pick: picture, name and department, with a radio button.
 */
class NomineeHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_nominee, parent, false)) {

    override fun bind(item: Any?) {
        // The cast throws for any item that is not a ThumbsUpBossResult, the type Nominee names.
        val nominee = item as Nominee
        itemView.findViewById<TextView>(R.id.tvNomineeName).text = nominee.full_name
        itemView.findViewById<TextView>(R.id.tvNomineeDept).text = nominee.department_name
        // The default profile picture shows while the image loads.
        Glide.with(itemView.context).load(AppController.getInstance().imageBaseUrl + nominee.thumbnail_image)
            .placeholder(R.drawable.defaultprofilepic).into(itemView.findViewById<ImageView>(R.id.ivNomineeIcon))
    }
}
