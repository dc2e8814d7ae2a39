/*
 * Shows the text for one numerology number. The scope and number navigation arguments select an
 * interpretation and an optional explanation, which are joined into a single text view, and the
 * header argument becomes the action bar title.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.navigation.NumerologyDescriptionArgs
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import me.lanlavan.tarotnumerology.numerology.Numerology

class NumerologyDescription : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding  = inflater.inflate(LayoutIds.fragment_numerology_description, container, false)
        return binding;
    }

    /**
     * The text is filled in here rather than in onCreateView, so the inflated view is already
     * available to findViewById.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: NumerologyDescriptionArgs by navArgs()
        val explanation = Numerology.explanation(args.scope)
        val interpretation = Numerology.interpretation(args.scope, args.number)
        val textView = view.findViewById<TextView>(ResourceIds.descriptionTextView)
        // An empty explanation leaves the interpretation on its own; otherwise a blank line
        // separates the interpretation from the explanation.
        if (explanation.isEmpty()) {
            textView.text = interpretation
        } else {
            textView.text = interpretation + "\n\n" + explanation
        }

        val activity = this.activity as? AppCompatActivity
        activity?.supportActionBar?.title = args.header
    }
}
