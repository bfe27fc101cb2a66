package telnerex.web.vsa;

import telnerex.web.browse.BrowseService;

/** Browse of virtual machines backed up by the hypervisor agents: the shared browse as it is. */
public class VSABrowseService extends BrowseService {
}
