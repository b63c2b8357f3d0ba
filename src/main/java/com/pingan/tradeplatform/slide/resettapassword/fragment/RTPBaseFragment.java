/*
 * Shared base type so the manager holds both step fragments together.
 */
package com.pingan.tradeplatform.slide.resettapassword.fragment;

import com.pingan.tradeplatform.slide.base.BaseFragment;

public abstract class RTPBaseFragment  extends BaseFragment{


}
