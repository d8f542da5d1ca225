package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Written in the form that ARouter's compiler generates: group "globalsurf" is loaded from
 * ARouter$$Group$$globalsurf. */
public class ARouter$$Root$$globalsurf implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("globalsurf", ARouter$$Group$$globalsurf.class);
  }
}
