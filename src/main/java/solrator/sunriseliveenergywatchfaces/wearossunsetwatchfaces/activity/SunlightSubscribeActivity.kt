/*
 * Wires the buy and back texts to shared click classes by kind, 1 for each. setupBilling runs the
 * product loader once at start by invoking it as a click on the buy view. billingClient starts
 * null and productDetailsList starts empty; nothing in this class fills them. RetryCallback reruns
 * the purchase check by clicking buy again.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.os.Bundle
import android.view.View
import app.download.ShortcutOrBackClickListener
import app.download.SubscribeButtonClickListener
import app.download.InfoAndSubscribeClickListener
import app.ui.dialog.DialogHelper
import base.BaseActivity
import base.Owner
import billing.BillingClientImpl
import billing.ProductDetails
import com.google.android.material.snackbar.Snackbar
import databinding.SubscribeBinding

/**
 * The subscribe screen: the one product ("all_features", one-time) with its price from the store, and
 * the buy button that starts its purchase (InfoAndSubscribeClickListener).
 */
class SunlightSubscribeActivity : BaseActivity(), Owner {
    lateinit var binding: SubscribeBinding
    lateinit var context: SunlightSubscribeActivity

    @JvmField
    var billingClient: BillingClientImpl? = null

    @JvmField
    val productDetailsList: MutableList<ProductDetails> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        binding.txtBuy.setOnClickListener(InfoAndSubscribeClickListener(this, 1))
        binding.txtBack.setOnClickListener(ShortcutOrBackClickListener(this, 1))
        setupBilling()
    }

    /** A fresh billing client, connected, that loads the product and its price (SubscribeButtonClickListener). */
    fun setupBilling() {
        // Calls the listener directly with txtBuy as the clicked view, so no tap is needed and the
        // listener sees the buy button as its view.
        SubscribeButtonClickListener(this).onClick(binding.txtBuy)
    }

    /**
     * A long Snackbar that Snackbar.make anchors from the given view's hierarchy.
     */
    fun showMessage(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** Retry of the purchase check's dialog: taps buy again. */
    class RetryCallback(private val activity: SunlightSubscribeActivity) : DialogHelper.DialogCallback {
        override fun onPositive() {
            // performClick runs the buy listener of kind 1, just as a tap would.
            activity.binding.txtBuy.performClick()
        }

        override fun onNegative() {
        }
    }
}
