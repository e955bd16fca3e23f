/*
 * Provides one process-wide composite context whose first member is a BusinessContext built on the
 * application Context. getInstance resolves the app Context lazily, then builds and initializes
 * the singleton under a class lock. The singleton is published through a volatile field only after
 * initialize returns. getStrongService answers three manager types itself and hands every other
 * type to the composite base.
 */
package com.zenvovia.common;

import android.content.Context;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliverService;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.jalvovel.zenvovia.business.BusinessContext;
import com.jalvovel.zenvovia.business.DefaultTraceDocManager;
import com.jalvovel.zenvovia.business.DefaultUploadFileManager;
import com.jalvovel.zenvovia.business.TraceDocManager;
import com.jalvovel.zenvovia.business.UploadFileManager;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CompositeContextBase;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.LgcyService;
import com.xiaojinzi.component.impl.service.ServiceManager;

public class ApplicationContext extends CompositeContextBase {
	private static volatile Context app;
	private static volatile ApplicationContext ctx;

	private BusinessContext _business;

	/**
	 * The argument is ignored; the instance is always built from AppContext.instance().
	 */
	public static ApplicationContext getInstance(Context context) {
		return getInstance();
	}

	private ApplicationContext(Context context) {
		super();
		this._business = new BusinessContext(context);
		this._business.setContext(context);
		super.add(this._business);

	}

	public static ApplicationContext getInstance() {
		if (app == null) {
			synchronized (ApplicationContext.class) {
				if (app == null) {
					app = AppContext.instance();
				}
			}
		}
		if (ctx == null) {
			synchronized (ApplicationContext.class) {
				if (ctx == null) {
					// initialize runs before the assignment, so other threads reading ctx never
					// see an instance that has not been initialized.
					ApplicationContext instance = new ApplicationContext(app);
					instance.initialize();
					ctx = instance;
				}
			}
		}
		return ctx;
	}

	@Override
	public <C extends LgcyService> C getStrongService(Class<C> cService) throws ContextException {
		// The user context is fetched on every call, even for types that don't use it.
		UserContext userContext = SeismicApp.instance().getUserContext();
		if(DeliveryOptionsManager.class == cService){
			DeliverService deliverService=ServiceManager.get(DeliverService.class);
			return (C) deliverService.getOptionManager();
		}
		if(TraceDocManager.class == cService){
			// A new manager is created on each call, so separate lookups share no manager state.
			return (C)new DefaultTraceDocManager(userContext);
		}
		if(UploadFileManager.class == cService){
			return (C)new DefaultUploadFileManager(userContext);
		}
		return super.getStrongService(cService);
	}
}
