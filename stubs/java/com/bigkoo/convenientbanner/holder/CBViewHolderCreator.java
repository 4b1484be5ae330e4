package com.bigkoo.convenientbanner.holder;

/**
 * Stands in for the convenientbanner library's holder creator (no registry here serves it),
 * written from its callers in src/main/java: ConvenientBanner asks it for one Holder per page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
